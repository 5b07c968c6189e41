/*
 * Full-screen settings popup with sound and vibration toggles, a memory-clearing action, a version
 * label and a close icon. The constructor inflates the layout and sets window options, then
 * findComponent looks up the views and initComponent attaches this as click listener and shows the
 * saved states; that order matters because initComponent uses the fields findComponent assigns.
 * Toggle state lives in two places kept in step: the SOUND and SHAKE records, holding "open" or
 * "close", and each switch's selected flag, which onClick reads to decide the new value. show()
 * places the popup at the parent window's origin.
 */
package com.m997788.widget.popup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;

public class SystemSetPop extends PopupWindow implements View.OnClickListener {


    private Context mContext;
    private View rootView;
    private ImageView mIvVoiceSwitch;
    private ImageView mIvShakeSwitch;
    private TextView mTvClearStorage;
    private TextView mTvVersion;
    private TextView mTvVoiceClose;
    private TextView mTvShakeClose;
    private ImageView mIvDelete;


    public SystemSetPop(final Context context) {

        super(context);

        mContext = context;
        rootView = View.inflate(context, R.layout.layout_pop_system_set, null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // MATCH_PARENT in both directions makes the popup cover the whole window it is shown over.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(rootView);
        this.setBackgroundDrawable(new BitmapDrawable());
        findComponent();
        initComponent();
    }

    private void initComponent() {

        mIvVoiceSwitch.setOnClickListener(this);
        mIvShakeSwitch.setOnClickListener(this);
        mTvClearStorage.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

        mTvVersion.setText("版本信息" + "   V" + getAppVersionName(mContext));

        String voiceIsOpen = AppUtil.getRecord(mContext, "SOUND");
        String shakeIsOpen = AppUtil.getRecord(mContext, "SHAKE");

        // A missing or empty record counts as on and is written back as "open", so first use
        // defaults both switches to on.
        if ((TextUtils.isEmpty(voiceIsOpen))) {
            mIvVoiceSwitch.setSelected(true);
            mTvVoiceClose.setText("开启");
            AppUtil.saveRecord(mContext, "SOUND", "open");
        } else if (voiceIsOpen.equals("open")) {
            mIvVoiceSwitch.setSelected(true);
            mTvVoiceClose.setText("开启");
        } else {
            mIvVoiceSwitch.setSelected(false);
            mTvVoiceClose.setText("关闭");
        }
        if (TextUtils.isEmpty(shakeIsOpen)) {
            mIvShakeSwitch.setSelected(true);
            mTvShakeClose.setText("开启");
            AppUtil.saveRecord(mContext, "SHAKE", "open");
        } else if (shakeIsOpen.equals("open")) {
            mIvShakeSwitch.setSelected(true);
            mTvShakeClose.setText("开启");
        } else {
            mIvShakeSwitch.setSelected(false);
            mTvShakeClose.setText("关闭");
        }
    }

    private void findComponent() {

        mIvVoiceSwitch = (ImageView) rootView.findViewById(R.id.iv_voiceSwitch);
        mIvShakeSwitch = (ImageView) rootView.findViewById(R.id.iv_ShakeSwitch);
        mTvClearStorage = (TextView) rootView.findViewById(R.id.tv_clearStorage);
        mTvVersion = (TextView) rootView.findViewById(R.id.tv_Version);
        mIvDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        mTvVoiceClose = (TextView) rootView.findViewById(R.id.tv_voiceClose);
        mTvShakeClose = (TextView) rootView.findViewById(R.id.tv_shakeClose);
    }

    private String getAppVersionName(Context context) {

        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // The package name is fixed rather than taken from the context; if it is not installed
            // the exception is caught and an empty name is returned, making the label end in "V".
            PackageInfo pi = pm.getPackageInfo("com.m997788.screen", 0);
            versionName = pi.versionName;
            // A null or empty versionName also yields "".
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
            case R.id.iv_voiceSwitch:
                // The current selected flag, not the stored record, decides the new state; the
                // record, flag and label are updated together so a reopened popup shows the same
                // state.
                if (mIvVoiceSwitch.isSelected()) {
                    AppUtil.saveRecord(mContext, "SOUND", "close");
                    mIvVoiceSwitch.setSelected(false);
                    mTvVoiceClose.setText("关闭");
                } else {
                    AppUtil.saveRecord(mContext, "SOUND", "open");
                    mIvVoiceSwitch.setSelected(true);
                    mTvVoiceClose.setText("开启");
                }
                break;
            case R.id.iv_ShakeSwitch:

                if (mIvShakeSwitch.isSelected()) {
                    AppUtil.saveRecord(mContext, "SHAKE", "close");
                    mIvShakeSwitch.setSelected(false);
                    mTvShakeClose.setText("关闭");
                } else {
                    AppUtil.saveRecord(mContext, "SHAKE", "open");
                    mIvShakeSwitch.setSelected(true);
                    mTvShakeClose.setText("开启");

                }
                break;
            case R.id.tv_clearStorage:
                // Freed memory is the rise in available memory across clearMemory; with 500 before
                // and 520 after the toast reports 20M, with 480 after it reports 0M.
                long availMemoryBefore = AppUtil.getAvailMemory(mContext);
                AppUtil.clearMemory(mContext);
                long availMemoryAfter = AppUtil.getAvailMemory(mContext);
                // The figure is clamped at zero if available memory went down after clearing.
                String sign = "已释放内存" + Math.max(0, availMemoryAfter - availMemoryBefore) + "M";
                DataUtil.showShortToast(mContext, sign);
                break;
            case R.id.iv_delete:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show(View parentView) {
        // parentView only supplies the window; NO_GRAVITY with offsets 0, 0 anchors the popup at
        // that window's top-left corner.
        this.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }
}
