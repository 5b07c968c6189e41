/*
 * Builds the SMS verification and payment confirmation screen in code and returns its root
 * RelativeLayout. A title bar is pinned to the top, and a ScrollView below it holds one inner
 * RelativeLayout. That inner layout stacks a message text, a row with a code input and a get-code
 * button side by side, and the pay button. They are placed with BELOW rules and take their left
 * and right edges from the message text, so its 16 px side margins define the column. The public
 * ids drive these rules and let code holding the returned layout find the views by id.
 */
package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.MySelector;

/**
 * Holds no fields, so each call to getPayLayout builds a new view tree.
 */
public class PayLayout {
    
    /**
     * These ids use the 1600xx range, apart from the 1200xx ids used by the card form.
     */
    public static final int TOP_TITLE_LAYOUT_ID = 160001;
    
    public static final int SCROLL_VIEW_ID =160002;
    
    public static final int TOP_TEXT_LAYOUT_ID =160003;
    
    public static final int MIDDLE_SMS_INPUT_LAYOUT_ID =160004;
    
    public static final int MIDDLE_SMS_INPUT_EDITTEXT_ID =160005;
    
    public static final int MIDDLE_GET_SMS_BTN_ID=160006;
    
    public static final int BOTTOM_PAY_BTN_ID=160007;
    
    public static final int SMS_CODE_CLEAR_BTN_ID=160008;
    
    
/**
 * 支付主界面    
 */
    public RelativeLayout getPayLayout(Activity activity){
        
        TopLayout topLayoutData = new TopLayout();
        
      //总布局,下面的根布局
        RelativeLayout mainLayout = new RelativeLayout(activity);
      //根布局背景图
        Drawable mainBgDrawable = MyGetPicture.getDrawablePicture(activity,FusionField.mResPath+"a00000bg");
        mainLayout.setBackgroundDrawable(mainBgDrawable);
        
    //顶部title的Layout布局
        RelativeLayout.LayoutParams topTitlelayoutParams = null;
        RelativeLayout topTitlelayout = null;
        topTitlelayout= topLayoutData.getTopLayout(activity);
        // The id is set before the scroll view's BELOW rule refers to it.
        topTitlelayout.setId(TOP_TITLE_LAYOUT_ID);
        topTitlelayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        topTitlelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                (int) RelativeLayout.TRUE);
        mainLayout.addView(topTitlelayout, topTitlelayoutParams);
    
    //ScrollView布局
        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, TOP_TITLE_LAYOUT_ID);
        scrollView.setId(SCROLL_VIEW_ID);
        mainLayout.addView(scrollView, scrollParams);
        
        
        //具体内容的布局
        RelativeLayout innerLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams chooseCardListLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The ScrollView takes a single child, so all content is placed inside innerLayout.
        scrollView.addView(innerLayout, chooseCardListLayoutParams);
        
        
        //上方的短信提示文字
        TextView topTextView =new TextView(activity);
        topTextView.setId(TOP_TEXT_LAYOUT_ID);
        
        topTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The text carries a %1$s positional format slot for one argument, of the kind filled by
        // String.format. It is set here exactly as written.
        topTextView.setText("已向手机%1$s发送短信验证码，请输入您收到的验证码以完成身份验证");

        topTextView.setTextColor(Color.rgb(64, 64, 64));
        topTextView.setTextSize(18);
        // The message is 96 px tall with 16 px side margins. The code row and pay button copy its
        // left and right edges.
        RelativeLayout.LayoutParams textViewTopTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 96);
        textViewTopTextParams.leftMargin=16;
        textViewTopTextParams.topMargin=10;
        textViewTopTextParams.rightMargin=16;
        
        innerLayout.addView(topTextView, textViewTopTextParams);
        ///////////////////////////////////////////////////////////////////////
        RelativeLayout middleNameInputLayout = new RelativeLayout(activity);
        middleNameInputLayout.setId(MIDDLE_SMS_INPUT_LAYOUT_ID);
        
        // The code row is 72 px tall and sits 30 px below the message.
        RelativeLayout.LayoutParams middleNameInputLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);
        middleNameInputLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_TEXT_LAYOUT_ID);
        middleNameInputLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_TEXT_LAYOUT_ID);
        middleNameInputLayoutParams.addRule(RelativeLayout.BELOW, TOP_TEXT_LAYOUT_ID);
        middleNameInputLayoutParams.topMargin = 30;
        innerLayout.addView(middleNameInputLayout, middleNameInputLayoutParams);
        
        InputFilter[] codeFilter = { new InputFilter.LengthFilter(6) };
        
        // The code is capped at 6 characters. The input background image name is passed in, so the
        // row container itself gets no background.
        RelativeLayout codeRelativeLayout = CommonUtils.getInputEditText(activity, codeFilter,
                MIDDLE_SMS_INPUT_EDITTEXT_ID, SMS_CODE_CLEAR_BTN_ID, 2, "输入验证码", null, 
                "a00000single_input_bg_img");
        
        // Each half of the row is mScreenWidth / 2 - 26 px wide. On a 480 px screen the row is 480
        // - 32 = 448 px, and each half is 214 px, leaving a 448 - 428 = 20 px gap between input
        // and button.
        RelativeLayout.LayoutParams codeRelativeLayoutParams = new RelativeLayout.LayoutParams(
                FusionField.mScreenWidth/2-26, LayoutParams.FILL_PARENT);
        middleNameInputLayout.addView(codeRelativeLayout, codeRelativeLayoutParams);
        
        
        Button getSMSButton = new Button(activity);
        getSMSButton.setId(MIDDLE_GET_SMS_BTN_ID);
        getSMSButton.setText("获取短信验证码");
        getSMSButton.setTextSize(16);
        ColorStateList SMSButtonCSL = MySelector.createColorStateList(Color.WHITE, Color.WHITE,
                Color.WHITE, 0xffa6a6a6);
        getSMSButton.setTextColor(SMSButtonCSL);
        
        StateListDrawable pressButtonSId = MySelector.newSelector(activity, MyGetPicture
                .getDrawablePicture(activity, FusionField.mResPath + "a00000bottom"),
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_press"), null,
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_grey"));
        
        // The get-code button is given the grey bottom image directly as its background.
        getSMSButton.setBackgroundDrawable(MyGetPicture.
                getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_grey"));
        
        
        RelativeLayout.LayoutParams getSMSButtonParams = new RelativeLayout.LayoutParams(
                FusionField.mScreenWidth/2-26, LayoutParams.FILL_PARENT);
        // The button is pinned to the row's right edge; the input stays at the left edge by
        // default.
        getSMSButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        middleNameInputLayout.addView(getSMSButton, getSMSButtonParams);
        
        
        //确定支付按钮
        
        Button payButton = new Button(activity);
        payButton.setId(BOTTOM_PAY_BTN_ID);
        payButton.setText("确定支付");
        payButton.setTextSize(22);
        ColorStateList payButtonCSL = MySelector.createColorStateList(Color.WHITE, Color.WHITE,
                Color.WHITE, 0xffa6a6a6);
        payButton.setTextColor(payButtonCSL);
        
        StateListDrawable payButtonSId = MySelector.newSelector(activity, MyGetPicture
                .getDrawablePicture(activity, FusionField.mResPath + "a00000bottom"),
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_press"), null,
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_grey"));
        // The pay button's background is a selector built from the three bottom images, with null
        // in its third slot, and its text colours come from a white-and-grey state list.
        payButton.setBackgroundDrawable(payButtonSId);
        
        RelativeLayout.LayoutParams payButtonParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The pay button spans the column and sits 32 px below the code row.
        payButtonParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_TEXT_LAYOUT_ID);
        payButtonParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_TEXT_LAYOUT_ID);
        payButtonParams.addRule(RelativeLayout.BELOW, MIDDLE_SMS_INPUT_LAYOUT_ID);
        payButtonParams.topMargin = 32;
        innerLayout.addView(payButton, payButtonParams);
        
        // Returns the root view. The caller is expected to install it, for example with
        // setContentView.
        return mainLayout;
        
    }
}
