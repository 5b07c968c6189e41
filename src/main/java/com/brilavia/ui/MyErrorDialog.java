/*
 * Builds an alert box in code. create() lays out a centred message TextView and a bottom OK button
 * in a RelativeLayout, with sizes taken as fractions of FusionField's screen width and height,
 * then shows an AlertDialog with that layout as its content. The text and listener setters only
 * act on views that create() has already built, so they must be called after create(); before it
 * they change nothing. The back key and outside taps can't close the dialog, so the OK button,
 * which create() wires to dismiss, is how it closes unless a later setOkListener call replaces
 * that listener.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brilavia.tools.FusionField;

/**
 * 这个类用于显示错误提示框
 */
public class MyErrorDialog {
    /**
     * Fixed ids let create() fetch the button back out of the dialog's content view with
     * findViewById.
     */
    private static final int DIALOG_BTN_ID = 109000 ;
    private static final int DIALOG_MSG_ID = 109001 ;
    private Context mContext ;
    private TextView mDialogTitle ;
    private TextView mDialogMsg ;
    private Button mDialogOkBtn ;
    private Button mDialogCancleBtn ;
    
    public MyErrorDialog(Context context) {
        mContext = context ;
    }
    
    /**
     * 设置对话框上面的提示信息
     * @param text
     */
    public void setTitle(String text) {
        // The view is null until create() runs, so text set earlier is dropped.
        if(mDialogTitle!=null) {
            mDialogTitle.setText(text) ;
        }
    }
    
    /**
     * 设置对话框中部的提示信息
     * @param text
     */
    public void setMsg(String text) {
        // Only takes effect after create(), which builds the message view.
        if(mDialogMsg!=null) {
            mDialogMsg.setText(text) ;
        }
    }
    
    /**
     * 设置确定按钮的文本
     * @param text
     */
    public void setOkBtnText(String text) {
        // After create() this replaces the default label; before it the button doesn't exist yet.
        if(mDialogOkBtn!=null) {
            mDialogOkBtn.setText(text) ;
        }
    }
    
    /**
     * 设置取消按钮的文本
     * @param text
     */
    public void setCancelBtnText(String text) {
        if(mDialogCancleBtn!=null) {
            mDialogCancleBtn.setText(text) ;
        }
    }
    
    /**
     * 设置对话框中确定按钮的监听器
     * @param listener 由使用者自己创建
     */
    public void setOkListener(View.OnClickListener listener) {
        // Called after create(), this replaces the dismiss listener that create() installs, so the
        // new listener must dismiss the dialog itself if it should close.
        if(mDialogOkBtn!=null) {
            mDialogOkBtn.setOnClickListener(listener) ;
        }
    }
    
    public void setCancelListener(View.OnClickListener listener) {
        if(mDialogCancleBtn!=null) {
            mDialogCancleBtn.setOnClickListener(listener) ;
        }
    }
    
    /**
     * 创建并显示对话框
     * @return 返回创建好的对话框
     */
    public AlertDialog create() {
        RelativeLayout dialogLayout = new RelativeLayout(mContext) ;
        // 设置对话框的背景图
        dialogLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(mContext,
                FusionField.mResPath+"a00000tck")) ;
        // 设置显示文本的布局
        mDialogMsg = new TextView(mContext) ;
        mDialogMsg.setId(DIALOG_MSG_ID) ;
        mDialogMsg.setTextSize(16) ;
        mDialogMsg.setTextColor(Color.BLACK) ;
        mDialogMsg.setGravity(Gravity.CENTER) ;
        LayoutParams txtLp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT) ;
        // Each margin is 5% of screen height, rounded by adding 0.5 before truncating; for an
        // 800-pixel height, 800*0.05+0.5 = 40.5, giving 40.
        txtLp.bottomMargin = (int) ((FusionField.mScreenHeight*0.05f)+0.5f) ;
        txtLp.topMargin = (int) ((FusionField.mScreenHeight*0.05f)+0.5f) ;
        txtLp.leftMargin = (int) ((FusionField.mScreenHeight*0.05f)+0.5f) ;
        txtLp.rightMargin = (int) ((FusionField.mScreenHeight*0.05f)+0.5f) ;
        // A zero width or height means the screen size is unknown, so fixed pixel margins replace
        // the proportional ones.
        if(FusionField.mScreenWidth==0||FusionField.mScreenHeight==0) {
            txtLp.leftMargin = 40 ;
            txtLp.rightMargin = 40 ;
            txtLp.bottomMargin = 20 ;
            txtLp.topMargin = 20 ;
        }
        dialogLayout.addView(mDialogMsg,txtLp) ;
        // 设置按钮的布局
        mDialogOkBtn = new Button(mContext) ;
        mDialogOkBtn.setId(DIALOG_BTN_ID) ;
        mDialogOkBtn.setText("确    定") ;
        mDialogOkBtn.setTextColor(Color.WHITE) ;
        mDialogOkBtn.setTypeface(Typeface.DEFAULT_BOLD) ;
        mDialogOkBtn.setTextSize(22) ;
        // 创建按钮点击效果的选择器
        StateListDrawable selector = MySelector.newSelector(mContext, 
                MyGetPicture.getDrawablePicture(mContext,FusionField.mResPath+"a00000bottom"), 
                MyGetPicture.getDrawablePicture(mContext,FusionField.mResPath+"a00000bottom"), 
                null,
                MyGetPicture.getDrawablePicture(mContext, FusionField.mResPath+"a00000bottom_grey")) ;
        // 设置按钮点击效果
        mDialogOkBtn.setBackgroundDrawable(selector) ;
        // The default button is 40% of width by 7% of height, e.g. 480x800 gives 192x56; the
        // branches below can replace it.
        LayoutParams btnLp = new LayoutParams((int) ((FusionField.mScreenWidth*0.4f)+0.5f),(int) ((FusionField.mScreenHeight*0.07f)+0.5f)) ;
        // The tests use OR and run in order, so a screen with width 240 or height 320 takes this
        // branch even if its other side is larger; each branch builds fresh params with its own
        // text size and height.
        if(FusionField.mScreenWidth==240||FusionField.mScreenHeight==320) {
            mDialogOkBtn.setTextSize(16) ;
            btnLp = new LayoutParams((int) ((FusionField.mScreenWidth*0.4f)+0.5f),36) ;
        }else if(FusionField.mScreenWidth==320||FusionField.mScreenHeight==480) {
            mDialogOkBtn.setTextSize(18) ;
            btnLp = new LayoutParams((int) ((FusionField.mScreenWidth*0.4f)+0.5f),40) ;
        }else if(FusionField.mScreenWidth>=480||FusionField.mScreenHeight>=800) {
            mDialogOkBtn.setTextSize(22) ;
            btnLp = new LayoutParams((int) ((FusionField.mScreenWidth*0.4f)+0.5f),LayoutParams.WRAP_CONTENT) ;
        }
        // Margins are set after the branches because each branch creates new LayoutParams, which
        // would drop margins set earlier.
        btnLp.bottomMargin = (int) ((FusionField.mScreenHeight*0.05f)+0.5f) ;
        btnLp.topMargin = (int) ((FusionField.mScreenHeight*0.05f)+0.5f) ;
        // This replaces whatever the branches built with a 200-pixel-wide button, but keeps the
        // text size they chose, or 22 if none matched.
        if(FusionField.mScreenWidth==0||FusionField.mScreenHeight==0) {
            btnLp = new LayoutParams(200,LayoutParams.WRAP_CONTENT) ;
            btnLp.bottomMargin = 30 ;
            btnLp.topMargin = 30 ;
        }
        // The button is centred and pinned to the bottom, while the message, having no rules, sits
        // at the top across the full width.
        btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE) ;
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE) ;
        dialogLayout.addView(mDialogOkBtn,btnLp) ;
        // The content is 80% of width by 30% of height; for 480x800 that is 384x240.
        LayoutParams lp = new LayoutParams((int) ((FusionField.mScreenWidth*0.8f)+0.5f),(int) ((FusionField.mScreenHeight*0.3f)+0.5f)) ;
        if(FusionField.mScreenWidth==0||FusionField.mScreenHeight==0) {
            lp = new LayoutParams(LayoutParams.FILL_PARENT,360) ;
        }
        // 显示对话框
        final AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).show();
        mAlertDialog.setContentView(dialogLayout,lp) ;
        // Together with the next call this stops outside taps and the back key from closing the
        // dialog.
        mAlertDialog.setCanceledOnTouchOutside(false) ;
        mAlertDialog.setCancelable(false) ;
        
        // This local shadows the field of the same name; DIALOG_BTN_ID is the OK button's id, so
        // the dismiss listener goes on the OK button.
        Button mDialogCancleBtn = (Button)mAlertDialog.findViewById(DIALOG_BTN_ID) ;
        mDialogCancleBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss() ;
            }
        });
        
        return mAlertDialog ;
    }
}
