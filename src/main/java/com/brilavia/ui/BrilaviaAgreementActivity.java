/*
 * Shows the payment agreement screen with only a back button in its top bar. onCreate runs three
 * steps in a fixed order. It picks and sets a layout sized for the screen, then looks up the
 * top-bar buttons in that layout, then wires the back button. Pressing back hides the keyboard,
 * removes the activity from the shared activity manager it joined during setup, and finishes it.
 */
package com.brilavia.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.layout480_800.TopLayout;

/**
 * qmoney支付协议
 */
public class BrilaviaAgreementActivity extends BaseActivity implements View.OnClickListener  {
    private TextView mBackBtn;
    private TextView mCancelBtn;
    private TextView mSettingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initView finds views by ID, so the content view set in initData must
        // exist first, and initListener uses the fields that initView fills.
        initData();
        initView();
        initListener();
    }

    @Override
    public void handlerMessage(Message message) {

    }

    @Override
    public void requestContent(Object content, int methodID) {

    }


    private void initData() {
        mActivityManager.pushActivity(this);
        // Branches are tried top to bottom and the first whose bounds hold wins. This first test
        // uses ||, so a 240x480 screen takes the 240_320 layout. A 480x854 screen fails the
        // 480_800 test on height and takes 480_854, and 600x960 fails 540_960 on width and takes
        // 640_960. A screen past every bound, such as 1080x1920, ends in the else and uses the
        // 800_1280 layout.
        if (FusionField.mScreenWidth <= 240 || FusionField.mScreenHeight <= 320) {
            setContentView(new com.brilavia.ui.layout240_320.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480) {
            setContentView(new com.brilavia.ui.layout320_480.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800) {
            setContentView(new com.brilavia.ui.layout480_800.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854) {
            setContentView(new com.brilavia.ui.layout480_854.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960) {
            setContentView(new com.brilavia.ui.layout540_960.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960) {
            setContentView(new com.brilavia.ui.layout640_960.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024) {
            setContentView(new com.brilavia.ui.layout600_1024.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280) {
            setContentView(new com.brilavia.ui.layout720_1280.AgreementLayout().getArrgementLayout(this));
        } else if (FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280) {
            setContentView(new com.brilavia.ui.layout800_1280.AgreementLayout().getArrgementLayout(this));
        }else {
            setContentView(new com.brilavia.ui.layout800_1280.AgreementLayout().getArrgementLayout(this));
        }

    }

    private void initView() {
        mBackBtn = (TextView) this.findViewById(TopLayout.TOP_BACK_BTN_ID);
        mCancelBtn = (TextView) this.findViewById(TopLayout.TOP_CANCEL_BTN_ID);
        mSettingBtn = (TextView) this.findViewById(TopLayout.TOP_SETTING_BTN_ID);
        // Cancel and setting are hidden, so back is the only action left in the top bar.
        mCancelBtn.setVisibility(View.GONE);
        mSettingBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any other ID falls through to the empty
        // default.
        int ID = v.getId();

        switch (ID) {
            case TopLayout.TOP_BACK_BTN_ID:
                this.finishAndBack();
                break;
            default:
                break;
        }


    }

    private void finishAndBack() {
        hideSysKeyboard();
        // Undoes the pushActivity from initData before finishing, so the shared manager no longer
        // holds this activity.
        mActivityManager.popActivity(this);
        System.gc();
        finish();
    }
}
