/*
 * Builds a full-screen settings popup that reads and writes the sound and vibration switches,
 * shows the app version and frees memory on request. The constructor inflates the layout, looks up
 * the views, then wires listeners and restores saved switch state, in that order because each step
 * uses fields the previous one filled. Switch state lives both in each icon's selected flag and in
 * the records keyed "SOUND" and "SHAKE" through AppUtil, and onClick flips one from the other.
 * show places the panel over the window of any given view.
 */
package com.m997788.dlg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m997788.screen.R;
import com.m997788.tool.utils.DataUtil;
import com.m997788.util.AppUtil;

/**
 * 系统设置面板
 */

public class SystemSetPop extends PopupWindow implements View.OnClickListener {
    /**
     * Inflated content view; findComponent looks up every child from it, so it must exist before
     * findComponent runs.
     */
    private View rootView;

    private Context mContext;

    private ImageView mIvVoiceSwitch;//声音开关图标
    private ImageView mIvShakeSwitch;//震动开关图标
    private TextView mTvClearStorage;// 内存清除
    private TextView mTvVersion;//版本信息
    private ImageView mIvDelete;//右上角删除键
    private TextView mTvVoiceClose;//开启声音模式
    private TextView mTvShakeClose;//开启震动模式
    private TextView mTvClearCookies;//清除缓存

    public SystemSetPop(Context context) {
        super(context);
        this.mContext = context;
        rootView = View.inflate(mContext, R.layout.layout_pop_system_set, null);
        // Focus and outside touch, together with the non-null background set below, let the back
        // key or a tap outside dismiss the panel.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(rootView);
        this.setBackgroundDrawable(new BitmapDrawable());
        findComponent();
        initComponent();
    }

    /**
     * Only the two switch icons, the clear-storage text and the close icon get click listeners;
     * the label texts only mirror the state.
     */
    private void initComponent() {
        mIvVoiceSwitch.setOnClickListener(this);
        mIvShakeSwitch.setOnClickListener(this);
        mTvClearStorage.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        //版本信息
        mTvVersion.setText("版本信息   V" + getAppVersionName(mContext));
        //声音开关和震动开关
        String soundState = AppUtil.getRecord(mContext, "SOUND");//获取是否开启声音
        String shakeState = AppUtil.getRecord(mContext, "SHAKE");//获取是否开启震动

        //声音
        if (TextUtils.isEmpty(soundState)) {
            //没有值说明是第一次是初始值，默认为开启，保存该状态
            mIvVoiceSwitch.setSelected(true);
            mTvVoiceClose.setText("开启");
            AppUtil.saveRecord(mContext, "SOUND", "open");
        } else {
            // Any saved value other than "open", such as "close", shows the switch as off; the
            // vibration record below follows the same rule.
            if (soundState.equals("open")) {
                //有值说明不是第一次使用，已经保存了状态,判断是否被设置为关闭声音
                mIvVoiceSwitch.setSelected(true);
                mTvVoiceClose.setText("开启");
            } else {
                mIvVoiceSwitch.setSelected(false);//关闭声音
                mTvVoiceClose.setText("关闭");
            }
        }

        //震动
        if (TextUtils.isEmpty(shakeState)) {
            //没有值说明是第一次是初始值，默认为开启，保存该状态
            mIvShakeSwitch.setSelected(true);
            mTvShakeClose.setText("开启");
            AppUtil.saveRecord(mContext, "SHAKE", "open");
        } else {
            if (shakeState.equals("open")) {
                //有值说明不是第一次使用，已经保存了状态,判断是否被设置为关闭震动
                mIvShakeSwitch.setSelected(true);
                mTvShakeClose.setText("开启");
            } else {
                mIvShakeSwitch.setSelected(false);//关闭震动
                mTvShakeClose.setText("关闭");
            }
        }

    }

    /**
     * Must run before initComponent, which dereferences each of these views.
     */
    private void findComponent() {
        mIvVoiceSwitch = (ImageView) rootView.findViewById(R.id.iv_voiceSwitch);
        mIvShakeSwitch = (ImageView) rootView.findViewById(R.id.iv_ShakeSwitch);
        mTvClearStorage = (TextView) rootView.findViewById(R.id.tv_clearStorage);
        mTvVersion = (TextView) rootView.findViewById(R.id.tv_Version);
        mIvDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        mTvVoiceClose = (TextView) rootView.findViewById(R.id.tv_voiceClose);
        mTvShakeClose = (TextView) rootView.findViewById(R.id.tv_shakeClose);
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的versionName
     */
    private String getAppVersionName(Context context) {
        // Queries the package manager for the fixed package name with no flags; if the lookup
        // throws, the trace is printed and the empty string is returned.
        String versionName = "";
        try {
            // ---get the package info---
            int flags = 0;
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo("com.m997788.screen", flags);
            versionName = packageInfo.versionName;
            // A null or empty versionName also yields "", so the label reads "版本信息   V" with
            // nothing after it.
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //开关声音
            case R.id.iv_voiceSwitch:
                // The icon's selected flag is the current state, selected meaning on, so a click
                // saves the opposite value first and then updates icon and label to match.
                if (mIvVoiceSwitch.isSelected()) {
                    //当前为开启状态,需要关闭声音，同时保存声音状态并且更改图标状态
                    AppUtil.saveRecord(mContext, "SOUND", "close");
                    mIvVoiceSwitch.setSelected(false);
                    mTvVoiceClose.setText("关闭");
                } else {
                    //关闭状态  需要开启声音，同时保存声音状态并且更改图标状态
                    AppUtil.saveRecord(mContext, "SOUND", "open");
                    mIvVoiceSwitch.setSelected(true);
                    mTvVoiceClose.setText("开启");
                }
                break;

            //开关震动
            case R.id.iv_ShakeSwitch:
                // Same toggle as sound, applied to the "SHAKE" record.
                if (mIvShakeSwitch.isSelected()) {
                    //当前为开启状态,需要关闭震动，同时保存震动状态并且更改图标状态
                    AppUtil.saveRecord(mContext, "SHAKE", "close");
                    mIvShakeSwitch.setSelected(false);
                    mTvShakeClose.setText("关闭");

                } else {
                    //关闭状态  需要开启震动，同时保存震动状态并且更改图标状态
                    AppUtil.saveRecord(mContext, "SHAKE", "open");
                    mIvShakeSwitch.setSelected(true);
                    mTvShakeClose.setText("开启");
                }
                break;

            //清理内存
            case R.id.tv_clearStorage://清理
                // Free memory is sampled before and after clearMemory and the gain is reported;
                // e.g. 100 before and 130 after shows "已释放内存30M".
                long memori1 = AppUtil.getAvailMemory(mContext);
                AppUtil.clearMemory(mContext);
                long memori2 = AppUtil.getAvailMemory(mContext);
                // The figure is clamped at zero if free memory went down, e.g. 120 before
                // and 100 after shows "0M".
                long overMem = Math.max(0, memori2 - memori1);
                DataUtil.showShortToast(mContext, "已释放内存" + overMem + "M");
                break;

            //退出窗口
            case R.id.iv_delete:
                // Closing only hides the popup; the saved switch values remain.
                dismiss();
                break;

        }
    }

    /**
     * Shows at offset 0,0 with no gravity in the window that holds v; with both sizes set to
     * MATCH_PARENT the panel fills it.
     */
    public void show(View v) {
        showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }
}
