/*
 * Builds the credit card payment screen in code and returns its root RelativeLayout. A title bar
 * is pinned to the top, and a ScrollView fills the space below it. The ScrollView holds one inner
 * RelativeLayout that stacks, by BELOW rules chained downward, the card summary block, five input
 * rows, the agreement row, the next button and two spacers. Each of those rows takes its left and
 * right edges from the card summary block, so changing that block's margins moves the whole
 * column. A keyboard panel is laid over the bottom of the root. The public id constants drive the
 * relative placement and let code holding the returned layout find views with findViewById.
 */
package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.MySelector;

/**
 * Holds no fields, so each call to getCreditCardPayLayout builds a fresh, independent view tree
 * for the given activity.
 */
public class CreditCardPayLayout {

    /**
     * Fixed view ids in the 1200xx range. RelativeLayout rules look views up by these ids, so two
     * views in the same parent must never share one.
     */
    public static final int TOP_TITLE_LAYOUT_ID = 120001;
    public static final int SCROLL_VIEW_ID = 120002;
    public static final int TOP_CARD_INFO_LAYOUT_ID = 120003;
    public static final int TOP_CARD_INFO_LOGO_ID = 120004;
    public static final int TOP_CARD_INFO_NAME_ID = 120005;
    public static final int TOP_CARD_INFO_NUM_ID = 120006;
    public static final int MIDDLE_NAME_INPUT_LAYOUT_ID = 120007;
    public static final int MIDDLE_NAME_INPUT_EDITTEXT_ID = 120008;
    public static final int MIDDLE_ID_NUM_INPUT_LAYOUT_ID = 120009;
    public static final int MIDDLE_ID_NUM_INPUT_EDITTEXT_ID = 120010;
    public static final int MIDDLE_VALID_DATE_INPUT_LAYOUT_ID = 120011;
    public static final int MIDDLE_VALID_DATE_INPUT_EDITTEXT_ID = 120012;
    public static final int MIDDLE_CVV2_INPUT_LAYOUT_ID = 120013;
    public static final int MIDDLE_CVV2_EDITTEXT_ID = 120014;
    public static final int MIDDLE_CVV2_IMG_TIPS_ID = 120015;
    public static final int MIDDLE_CVV2_TEXT_TIPS_ID = 120016;
    public static final int MIDDLE_PHONE_NUM_INPUT_LAYOUT_ID = 120017;
    public static final int MIDDLE_PHONE_NUM_INPUT_EDITTEXT_ID = 120018;
    public static final int MIDDLE_AGREEMENT_LAYOUT_ID = 120019;
    public static final int MIDDLE_AGREEMENT_TEXT_AGREE_ID = 120020;
    public static final int MIDDLE_AGREEMENT_TEXT_ID = 120021;
    public static final int MIDDLE_AGREEMENT_CHECKBOX_ID = 120022;
    public static final int BOTTOM_NEXT_BTN_ID = 120023;
    public static final int BOTTOM_BLOW_BLANK_LAYOUT_ID = 120024;
    public static final int KEYBOARD_BLANK_LAYOUT_ID = 120025;
    
    /**
     * One clear-button id for each text input, passed to CommonUtils.getInputEditText.
     * CVV2_EDITTEXT_LAYOUT_ID is applied to the CVV2 input wrapper so the tip image can be placed
     * to its right.
     */
    public static final int NAME_CLEAR_BTN_ID = 120026;
    public static final int PAPERS_CLEAR_BTN_ID = 120027;
    public static final int VALID_DATA_CLEAR_BTN_ID = 120028;
    public static final int CVV2_CLEAR_BTN_ID = 120029;
    public static final int PHONE_NUM_CLEAR_BTN_ID = 120030;
    public static final int CVV2_EDITTEXT_LAYOUT_ID = 120031;

    /**
     * 信用卡支付主界面
     */
    public RelativeLayout getCreditCardPayLayout(Activity activity) {

        // TopLayout supplies the title bar view that is pinned to the top below.
        TopLayout topLayoutData = new TopLayout();

        // 总布局,下面的根布局
        RelativeLayout mainLayout = new RelativeLayout(activity);
        // 根布局背景图
        Drawable mainBgDrawable = MyGetPicture.getDrawablePicture(activity, FusionField.mResPath
                + "a00000bg");
        // Images are loaded by name through MyGetPicture, using FusionField.mResPath as a prefix.
        // The rest of this method follows the same pattern.
        mainLayout.setBackgroundDrawable(mainBgDrawable);

        // 顶部title的Layout布局
        RelativeLayout.LayoutParams topTitlelayoutParams = null;
        RelativeLayout topTitlelayout = null;
        topTitlelayout = topLayoutData.getTopLayout(activity);
        // The id must be set here because the scroll view's BELOW rule refers to
        // TOP_TITLE_LAYOUT_ID.
        topTitlelayout.setId(TOP_TITLE_LAYOUT_ID);
        topTitlelayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        topTitlelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, (int) RelativeLayout.TRUE);
        mainLayout.addView(topTitlelayout, topTitlelayoutParams);

        // ScrollView布局
        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Placed under the title bar. FILL_PARENT height lets the scroll view take all remaining
        // height of the root.
        scrollParams.addRule(RelativeLayout.BELOW, TOP_TITLE_LAYOUT_ID);
        scrollView.setId(SCROLL_VIEW_ID);
        mainLayout.addView(scrollView, scrollParams);

        // 具体内容的布局
        RelativeLayout innerLayout = new RelativeLayout(activity);

        RelativeLayout.LayoutParams chooseCardListLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // A ScrollView accepts a single direct child, so all scrolling content goes into
        // innerLayout.
        scrollView.addView(innerLayout, chooseCardListLayoutParams);

        // 上方的信用卡信息
        RelativeLayout topCardInfoLayout = new RelativeLayout(activity);
        topCardInfoLayout.setId(TOP_CARD_INFO_LAYOUT_ID);
        // The height is fixed at 82 px. The 16 px side margins set the column edges that every
        // later row copies through ALIGN_LEFT and ALIGN_RIGHT. For example, on a 480 px wide
        // screen the column is 480 - 16 - 16 = 448 px wide.
        RelativeLayout.LayoutParams topCardInfoLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 82);
        topCardInfoLayoutParams.leftMargin = 16;
        topCardInfoLayoutParams.topMargin = 10;
        topCardInfoLayoutParams.rightMargin = 16;
        topCardInfoLayoutParams.bottomMargin = 5;
        innerLayout.addView(topCardInfoLayout, topCardInfoLayoutParams);

        // No image is set on the logo view here. With WRAP_CONTENT its size depends on whatever
        // drawable it is given; the 12 px top margin pushes it down inside the 82 px block.
        ImageView imageViewTopCardInfo = new ImageView(activity);
        imageViewTopCardInfo.setId(TOP_CARD_INFO_LOGO_ID);
        RelativeLayout.LayoutParams imageViewTopCardInfoParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewTopCardInfoParams.topMargin = 12;

        topCardInfoLayout.addView(imageViewTopCardInfo, imageViewTopCardInfoParams);
        // 卡名
        TextView textViewTopCardName = new TextView(activity);
        textViewTopCardName.setId(TOP_CARD_INFO_NAME_ID);
        // The name and number are set as fixed literal text. Their ids let code holding the layout
        // reach these two TextViews by id. Text sizes given to setTextSize are in scaled pixels.
        textViewTopCardName.setText("中国农业银行信用卡");

        textViewTopCardName.setTextColor(Color.rgb(64, 64, 64));
        textViewTopCardName.setTextSize(20);
        RelativeLayout.LayoutParams textViewTopCardNameParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewTopCardNameParams.leftMargin = 14;
        // The name sits right of the logo with a 14 px gap.
        textViewTopCardNameParams.addRule(RelativeLayout.RIGHT_OF, TOP_CARD_INFO_LOGO_ID);
        topCardInfoLayout.addView(textViewTopCardName, textViewTopCardNameParams);
        // 卡号
        TextView textViewTopCardNum = new TextView(activity);
        textViewTopCardNum.setId(TOP_CARD_INFO_NUM_ID);
        textViewTopCardNum.setText("6228480000000000");
        textViewTopCardNum.setTextColor(Color.rgb(64, 64, 64));
        textViewTopCardNum.setTextSize(18);
        RelativeLayout.LayoutParams textViewTopCardNumParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligning the number's left edge to the name puts it right of the logo as well, directly
        // under the name.
        textViewTopCardNumParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_NAME_ID);
        textViewTopCardNumParams.addRule(RelativeLayout.BELOW, TOP_CARD_INFO_NAME_ID);
        topCardInfoLayout.addView(textViewTopCardNum, textViewTopCardNumParams);
        // ///////////////////////////////////////////////////////////////////////
        RelativeLayout middleNameInputLayout = new RelativeLayout(activity);
        // Each input row is a 72 px tall container with the shared single-input background. The
        // view returned by getInputEditText fills it.
        middleNameInputLayout.setId(MIDDLE_NAME_INPUT_LAYOUT_ID);
        middleNameInputLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity,
                FusionField.mResPath + "a00000single_input_bg_img"));

        RelativeLayout.LayoutParams middleNameInputLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);
        // The name row has no top margin. The card block's 5 px bottom margin is its only gap,
        // while later rows use a 12 px top margin.
        middleNameInputLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        middleNameInputLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);
        middleNameInputLayoutParams.addRule(RelativeLayout.BELOW, TOP_CARD_INFO_LAYOUT_ID);

        innerLayout.addView(middleNameInputLayout, middleNameInputLayoutParams);
        // 姓名输入框
        InputFilter[] nameFilter = { new InputFilter.LengthFilter(16) };

        // The LengthFilter caps the name at 16 characters. This row gets NAME_CLEAR_BTN_ID for its
        // clear button.
        RelativeLayout nameRelativeLayout = CommonUtils.getInputEditText(activity, nameFilter,
                MIDDLE_NAME_INPUT_EDITTEXT_ID, NAME_CLEAR_BTN_ID, -1, "姓名",
                null, null);

        RelativeLayout.LayoutParams nameRelativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        middleNameInputLayout.addView(nameRelativeLayout, nameRelativeLayoutParams);
        // ///////////////////////////////////////////////////////////////////////
        RelativeLayout middleIdNumInputLayout = new RelativeLayout(activity);
        middleIdNumInputLayout.setId(MIDDLE_ID_NUM_INPUT_LAYOUT_ID);
        middleIdNumInputLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity,
                FusionField.mResPath + "a00000single_input_bg_img"));

        RelativeLayout.LayoutParams middleIdNumInputLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);

        middleIdNumInputLayoutParams.topMargin = 12;
        middleIdNumInputLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        middleIdNumInputLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);

        // Each row is placed BELOW the previous row's container id. Reordering rows means changing
        // these BELOW targets, not just the order of addView calls.
        middleIdNumInputLayoutParams.addRule(RelativeLayout.BELOW, MIDDLE_NAME_INPUT_LAYOUT_ID);
        innerLayout.addView(middleIdNumInputLayout, middleIdNumInputLayoutParams);

        // 证件号输入框
        InputFilter[] idNumFilter = { new InputFilter.LengthFilter(18) };

        // The identity number input is capped at 18 characters by its LengthFilter.
        RelativeLayout idNumRelativeLayout = CommonUtils.getInputEditText(activity, idNumFilter,
                MIDDLE_ID_NUM_INPUT_EDITTEXT_ID, PAPERS_CLEAR_BTN_ID, -1,
                "身份证号码", null, null);
        
        RelativeLayout.LayoutParams idNumRelativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        

        middleIdNumInputLayout.addView(idNumRelativeLayout, idNumRelativeLayoutParams);
        
        
        
        // ///////////////////////////////////////////////////////////////////////
        RelativeLayout middleValidDateInputLayout = new RelativeLayout(activity);
        middleValidDateInputLayout.setId(MIDDLE_VALID_DATE_INPUT_LAYOUT_ID);
        middleValidDateInputLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity,
                FusionField.mResPath + "a00000single_input_bg_img"));

        RelativeLayout.LayoutParams middleValidDateInputLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);

        middleValidDateInputLayoutParams.topMargin = 12;
        middleValidDateInputLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        middleValidDateInputLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);
        middleValidDateInputLayoutParams.addRule(RelativeLayout.BELOW,
                MIDDLE_ID_NUM_INPUT_LAYOUT_ID);

        innerLayout.addView(middleValidDateInputLayout, middleValidDateInputLayoutParams);

        // 有效期输入框
        InputFilter[] validDateFilter = { new InputFilter.LengthFilter(4) };

        // The LengthFilter of 4 matches the four-digit month-year form the hint describes: 05/15
        // is typed as 0515, with no separator.
        RelativeLayout validDateRelativeLayout = CommonUtils.getInputEditText(activity, validDateFilter,
                MIDDLE_VALID_DATE_INPUT_EDITTEXT_ID, VALID_DATA_CLEAR_BTN_ID, 2, "卡正面有效期，如05/15就输入0515", null,
                null);
        RelativeLayout.LayoutParams validDateRelativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        middleValidDateInputLayout.addView(validDateRelativeLayout, validDateRelativeLayoutParams);

        
        
        
        // ///////////////////////////////////////////////////////////////////////
        RelativeLayout middleCVV2InputLayout = new RelativeLayout(activity);
        // This row's container gets no background. The input background name is passed into
        // getInputEditText instead, and the rest of the row holds the image and tip text.
        middleCVV2InputLayout.setId(MIDDLE_CVV2_INPUT_LAYOUT_ID);

        RelativeLayout.LayoutParams middleCVV2InputLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);

        middleCVV2InputLayoutParams.topMargin = 12;
        middleCVV2InputLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        middleCVV2InputLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);
        middleCVV2InputLayoutParams.addRule(RelativeLayout.BELOW,
                MIDDLE_VALID_DATE_INPUT_LAYOUT_ID);

        innerLayout.addView(middleCVV2InputLayout, middleCVV2InputLayoutParams);
        //cvv2输入框
        InputFilter[] cvv2Filter = { new InputFilter.LengthFilter(4) };
        
        // The row is capped at 4 characters. The password variation hides the typed characters,
        // and DigitsKeyListener(false, false) accepts only the digits 0 to 9, with no sign or
        // decimal point.
        RelativeLayout cvv2RelativeLayout = CommonUtils.getInputEditText(activity, cvv2Filter,
                MIDDLE_CVV2_EDITTEXT_ID, CVV2_CLEAR_BTN_ID,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                "CVV2", new DigitsKeyListener(false, false),"a00000single_input_bg_img");
        
        // The id must be set because the tip image's RIGHT_OF rule refers to it. RelativeLayout
        // ignores a rule whose anchor id is not found among the siblings, which would leave the
        // image at the row's left edge.
        cvv2RelativeLayout.setId(CVV2_EDITTEXT_LAYOUT_ID);
        // The CVV2 input is a fixed 120 px wide at the row's left edge.
        RelativeLayout.LayoutParams cvv2RelativeLayoutParams = new RelativeLayout.LayoutParams(
                120, LayoutParams.FILL_PARENT);

        middleCVV2InputLayout.addView(cvv2RelativeLayout, cvv2RelativeLayoutParams);

        
        
        
        
        // cvv2的右边提示文字
        TextView textViewCVV2RightTips = new TextView(activity);
        textViewCVV2RightTips.setId(MIDDLE_CVV2_TEXT_TIPS_ID);
        textViewCVV2RightTips.setText("卡背面签名栏\n后三位数字");

        // The tip text is a fixed 126 px wide, pinned to the row's right edge. The \n splits it
        // over two lines, centred vertically in the 72 px row.
        RelativeLayout.LayoutParams textViewRightTipsParams = new RelativeLayout.LayoutParams(
                126, LayoutParams.FILL_PARENT);
        textViewCVV2RightTips.setTextColor(Color.rgb(127, 127, 127));
        textViewCVV2RightTips.setTextSize(14);
        textViewCVV2RightTips.setGravity(Gravity.CENTER_VERTICAL);

        textViewRightTipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        
        
        
        middleCVV2InputLayout.addView(textViewCVV2RightTips, textViewRightTipsParams);
        // cvv2的提示图片
        ImageView cvv2TipsImageView = new ImageView(activity);
        cvv2TipsImageView.setId(MIDDLE_CVV2_IMG_TIPS_ID);

        Drawable imageCvv2Drawable = MyGetPicture.getDrawablePicture(activity, FusionField.mResPath
                + "a00000cvv2_tips_img");
        // The image is set as a background, so it stretches to whatever width the rules below give
        // the view.
        cvv2TipsImageView.setBackgroundDrawable(imageCvv2Drawable);

        // The image fills the gap between the input and the tip text. On a 448 px row that is 448
        // - 120 - 126 - 16 = 186 px wide.
        RelativeLayout.LayoutParams cvv2TipsImageViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        cvv2TipsImageViewParams.addRule(RelativeLayout.RIGHT_OF,CVV2_EDITTEXT_LAYOUT_ID);
        cvv2TipsImageViewParams.addRule(RelativeLayout.LEFT_OF, MIDDLE_CVV2_TEXT_TIPS_ID);
        cvv2TipsImageViewParams.leftMargin = 16;

        middleCVV2InputLayout.addView(cvv2TipsImageView, cvv2TipsImageViewParams);
        // 手机号
        // ///////////////////////////////////////////////////////////////////////
        RelativeLayout middlePhoneNumInputLayout = new RelativeLayout(activity);
        middlePhoneNumInputLayout.setId(MIDDLE_PHONE_NUM_INPUT_LAYOUT_ID);
        middlePhoneNumInputLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity,
                FusionField.mResPath + "a00000single_input_bg_img"));

        RelativeLayout.LayoutParams middlePhoneNumInputLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);

        // The 12 px top margin gives the same row gap used for the identity number, valid date and
        // CVV2 rows.
        middlePhoneNumInputLayoutParams.topMargin = 12;
        middlePhoneNumInputLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        middlePhoneNumInputLayoutParams
                .addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);
        middlePhoneNumInputLayoutParams.addRule(RelativeLayout.BELOW,
                MIDDLE_CVV2_INPUT_LAYOUT_ID);

        innerLayout.addView(middlePhoneNumInputLayout, middlePhoneNumInputLayoutParams);
        
        // 手机号输入框
        InputFilter[] phoneNumFilter = { new InputFilter.LengthFilter(11) };
        
        // The input is capped at 11 characters. TYPE_CLASS_NUMBER asks the system for a numeric
        // keyboard.
        RelativeLayout phoneNumRelativeLayout = CommonUtils.getInputEditText(activity, phoneNumFilter,
                MIDDLE_PHONE_NUM_INPUT_EDITTEXT_ID, PHONE_NUM_CLEAR_BTN_ID, InputType.TYPE_CLASS_NUMBER,
                "银行预留手机号", null,null);
        RelativeLayout.LayoutParams phoneNumRelativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        middlePhoneNumInputLayout.addView(phoneNumRelativeLayout, phoneNumRelativeLayoutParams);
        
        
        

        // 协议
        RelativeLayout middleAgreementLayout = new RelativeLayout(activity);
        // The agreement row has no background and no top margin, so it sits directly under the
        // phone row.
        middleAgreementLayout.setId(MIDDLE_AGREEMENT_LAYOUT_ID);
        RelativeLayout.LayoutParams middleAgreementLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 72);

        middleAgreementLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        middleAgreementLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);

        middleAgreementLayoutParams.addRule(RelativeLayout.BELOW, MIDDLE_PHONE_NUM_INPUT_LAYOUT_ID);
        innerLayout.addView(middleAgreementLayout, middleAgreementLayoutParams);

        // “同意”文字
        TextView textViewAgreement1 = new TextView(activity);
        textViewAgreement1.setId(MIDDLE_AGREEMENT_TEXT_AGREE_ID);
        textViewAgreement1.setText("同意");
        textViewAgreement1.setTextSize(18);
        textViewAgreement1.setTextColor(Color.rgb(64, 64, 64));
        textViewAgreement1.setGravity(Gravity.CENTER_VERTICAL);

        // The row is laid out left to right: agree text, then the agreement title 10 px to its
        // right, then the checkbox 18 px after that. FILL_PARENT height with CENTER_VERTICAL keeps
        // the text centred in the 72 px row.
        middleAgreementLayout.addView(textViewAgreement1, new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

        // 协议名称文字
        TextView textViewAgreement2 = new TextView(activity);
        textViewAgreement2.setId(MIDDLE_AGREEMENT_TEXT_ID);
        textViewAgreement2.setText("《快钱快捷支付协议》");
        textViewAgreement2.setTextSize(18);
        textViewAgreement2.setTextColor(Color.rgb(16, 106, 178));
        textViewAgreement2.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams textViewAgreement2Params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        textViewAgreement2Params.addRule(RelativeLayout.RIGHT_OF, MIDDLE_AGREEMENT_TEXT_AGREE_ID);
        textViewAgreement2Params.leftMargin = 10;

        middleAgreementLayout.addView(textViewAgreement2, textViewAgreement2Params);

        CheckBox checkBoxAgree = new CheckBox(activity);
        checkBoxAgree.setId(MIDDLE_AGREEMENT_CHECKBOX_ID);
        // The checkbox starts ticked, so the agreement shows as accepted until the user clears it.
        checkBoxAgree.setChecked(true);

        RelativeLayout.LayoutParams checkBoxAgreeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBoxAgreeParams.leftMargin = 18;
        checkBoxAgreeParams.addRule(RelativeLayout.RIGHT_OF, MIDDLE_AGREEMENT_TEXT_ID);
        middleAgreementLayout.addView(checkBoxAgree, checkBoxAgreeParams);
        // 下一步按钮

        Button buttonNextStep = new Button(activity);
        buttonNextStep.setId(BOTTOM_NEXT_BTN_ID);
        buttonNextStep.setText("下一步");
        buttonNextStep.setTextSize(22);
        // MySelector builds the text colour state list from three white values and one grey. The
        // background below is a selector built from the three bottom images, with null in its
        // third slot.
        ColorStateList commitButtonCSL = MySelector.createColorStateList(Color.WHITE, Color.WHITE,
                Color.WHITE, 0xffa6a6a6);
        buttonNextStep.setTextColor(commitButtonCSL);

        StateListDrawable commitButtonSId = MySelector.newSelector(activity, MyGetPicture
                .getDrawablePicture(activity, FusionField.mResPath + "a00000bottom"),
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath
                        + "a00000bottom_press"), null, MyGetPicture.getDrawablePicture(
                        activity, FusionField.mResPath + "a00000bottom_grey"));
        buttonNextStep.setBackgroundDrawable(commitButtonSId);

        RelativeLayout.LayoutParams buttonNextStepParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The next button spans the same column as the rows and sits 12 px below the agreement
        // row.
        buttonNextStepParams.addRule(RelativeLayout.ALIGN_LEFT, TOP_CARD_INFO_LAYOUT_ID);
        buttonNextStepParams.addRule(RelativeLayout.ALIGN_RIGHT, TOP_CARD_INFO_LAYOUT_ID);
        buttonNextStepParams.addRule(RelativeLayout.BELOW, MIDDLE_AGREEMENT_LAYOUT_ID);
        buttonNextStepParams.topMargin = 12;
        innerLayout.addView(buttonNextStep, buttonNextStepParams);
        // 按钮下方的空白布局
        RelativeLayout innerBottomLayout = new RelativeLayout(activity);
        innerBottomLayout.setId(BOTTOM_BLOW_BLANK_LAYOUT_ID);
        // A 20 px empty spacer under the button keeps the button off the very bottom of the
        // scrolled content.
        RelativeLayout.LayoutParams innerBottomLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 20);
        innerBottomLayoutParams.addRule(RelativeLayout.BELOW, BOTTOM_NEXT_BTN_ID);
        innerLayout.addView(innerBottomLayout, innerBottomLayoutParams);

        // 键盘布局
        KeyBoardLayout boardLayout = new KeyBoardLayout();
        // The keyboard is added to the root, not to the scrolling content. Because it is added
        // after the scroll view and pinned to the bottom, it is drawn over the lower part of the
        // scroll view.
        LinearLayout keyBoardLayout = boardLayout.getKeyBoardCVV2Layout(activity);
        keyBoardLayout.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams keyBoardLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        keyBoardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainLayout.addView(keyBoardLayout, keyBoardLayoutParams);
        // 键盘空白布局，默认隐藏
        RelativeLayout keyboardBlankLayout = new RelativeLayout(activity);
        keyboardBlankLayout.setId(KEYBOARD_BLANK_LAYOUT_ID);
        RelativeLayout.LayoutParams keyboardBlankLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, FusionField.mScreenHeight / 5 * 2);
        keyboardBlankLayoutParams.addRule(RelativeLayout.BELOW, BOTTOM_NEXT_BTN_ID);
        innerLayout.addView(keyboardBlankLayout, keyboardBlankLayoutParams);
        // While GONE this spacer takes no space. When made visible, it adds that height of empty
        // space below the button inside the scrolling content.
        keyboardBlankLayout.setVisibility(View.GONE);
        
        return mainLayout;
    }
}
