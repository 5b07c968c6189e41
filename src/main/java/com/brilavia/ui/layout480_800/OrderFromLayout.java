package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.MySelector;
import com.brilavia.ui.StringClass;

/**
 * Builds the order form: the order summary, the bank choice, the card number input and the next
 * button, with the digit keypad pinned to the bottom. Sizes are pixels for a 480x800 screen, as in
 * CreditCardPayLayout. The order summary block is shared with BindPayLayout.
 */
public class OrderFromLayout {

    public static final int TOP_TITLE_LAYOUT_ID = 700001;
    public static final int SCROLL_VIEW_ID = 700002;
    public static final int ORDER_INFO_LAYOUT_ID = 700003;
    public static final int CHOOSE_BANK_LAYOUT_ID = 700006;
    public static final int CARD_NUM_EDITTEXT_ID = 700007;
    public static final int CARD_NUM_LAYOUT_ID = 700008;
    public static final int BANK_NAME_TEXT_ID = 700009;
    public static final int NEXT_BTN_ID = 700010;
    public static final int BANK_LOGO_ID = 700011;
    public static final int KEYBOARD_BLANK_LAYOUT_ID = 700012;
    public static final int BANK_ARROW_ID = 700013;

    /** Ids of the order summary; the screens toggle 600000 and 600004 with the 600006 arrow. */
    public static final int DEFAULT_ORDER_INFO_LAYOUT_ID = 600000;
    public static final int DEFAULT_PRODUCT_NAME_ID = 600001;
    public static final int DEFAULT_PRODUCT_PRICE_ID = 600002;
    public static final int ALL_ORDER_INFO_LAYOUT_ID = 600004;
    public static final int EXPAND_BTN_ID = 600006;
    public static final int PRODUCT_PRICE_ID = 600013;
    public static final int PRODUCT_NAME_ID = 600014;
    public static final int MERCHANT_NAME_ID = 600015;
    public static final int ORDER_TIME_ID = 600016;
    public static final int ORDER_NUM_ID = 600017;

    /**
     * 订单填写主界面
     */
    public RelativeLayout getOrderFromLayout(Activity activity) {
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bg"));

        RelativeLayout innerLayout = addTopAndScroll(activity, mainLayout, TOP_TITLE_LAYOUT_ID, SCROLL_VIEW_ID);

        // 订单信息
        RelativeLayout orderInfoLayout = getOrderInfoLayout(activity);
        orderInfoLayout.setId(ORDER_INFO_LAYOUT_ID);
        innerLayout.addView(orderInfoLayout, getRowParams(LayoutParams.WRAP_CONTENT, 0, 10));

        // 选择银行
        RelativeLayout chooseBankLayout = newBankRow(activity, CHOOSE_BANK_LAYOUT_ID, BANK_LOGO_ID,
                BANK_NAME_TEXT_ID, BANK_ARROW_ID, StringClass.FSIRT_PAY_LAYOUT_CHOOSE_CARD, 20);
        // The logo shows once a bank is chosen.
        chooseBankLayout.findViewById(BANK_LOGO_ID).setVisibility(View.GONE);
        innerLayout.addView(chooseBankLayout, getRowParams(72, ORDER_INFO_LAYOUT_ID, 12));

        // 卡号输入框
        RelativeLayout cardNumLayout = new RelativeLayout(activity);
        cardNumLayout.setId(CARD_NUM_LAYOUT_ID);
        cardNumLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath
                + "a00000single_input_bg_img"));
        innerLayout.addView(cardNumLayout, getRowParams(72, CHOOSE_BANK_LAYOUT_ID, 12));

        EditText cardNumEditText = new EditText(activity);
        cardNumEditText.setId(CARD_NUM_EDITTEXT_ID);
        cardNumEditText.setHint(StringClass.FSIRT_PAY_LAYOUT_INPUT_CARD_NUM);
        cardNumEditText.setTextSize(20);
        cardNumEditText.setSingleLine(true);
        cardNumEditText.setBackgroundDrawable(null);
        cardNumEditText.setGravity(Gravity.CENTER_VERTICAL);
        cardNumEditText.setPadding(14, 0, 14, 0);
        cardNumLayout.addView(cardNumEditText, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        // 下一步按钮，卡号够长才可点击
        Button nextButton = newBottomButton(activity, NEXT_BTN_ID, StringClass.FSIRT_PAY_LAYOUT_NEXT_BTN_TEXT);
        nextButton.setEnabled(false);
        innerLayout.addView(nextButton, getRowParams(LayoutParams.WRAP_CONTENT, CARD_NUM_LAYOUT_ID, 32));

        addKeyboardAndBlank(activity, mainLayout, innerLayout, NEXT_BTN_ID, KEYBOARD_BLANK_LAYOUT_ID);
        return mainLayout;
    }

    /**
     * 订单信息：默认只显示商品名称和价格，点击箭头展开全部信息
     */
    static RelativeLayout getOrderInfoLayout(Activity activity) {
        RelativeLayout orderInfoLayout = new RelativeLayout(activity);
        orderInfoLayout.setBackgroundColor(Color.WHITE);
        orderInfoLayout.setPadding(14, 10, 14, 10);

        LinearLayout defaultLayout = new LinearLayout(activity);
        defaultLayout.setOrientation(LinearLayout.VERTICAL);
        defaultLayout.addView(newText(activity, DEFAULT_PRODUCT_NAME_ID, "", 20, Color.rgb(64, 64, 64)));
        defaultLayout.addView(getOrderInfoRow(activity, StringClass.SECOND_PAY_LAYOUT_TOTAL_PRICE,
                DEFAULT_PRODUCT_PRICE_ID));
        RelativeLayout defaultOrderInfoLayout = new RelativeLayout(activity);
        defaultOrderInfoLayout.setId(DEFAULT_ORDER_INFO_LAYOUT_ID);
        defaultOrderInfoLayout.addView(defaultLayout);
        orderInfoLayout.addView(defaultOrderInfoLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        LinearLayout allLayout = new LinearLayout(activity);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        allLayout.addView(getOrderInfoRow(activity, StringClass.SECOND_PAY_LAYOUT_MERCHANT_NAME, MERCHANT_NAME_ID));
        allLayout.addView(getOrderInfoRow(activity, StringClass.SECOND_PAY_LAYOUT_PRODUCT_NAME, PRODUCT_NAME_ID));
        allLayout.addView(getOrderInfoRow(activity, StringClass.SECOND_PAY_LAYOUT_TOTAL_PRICE, PRODUCT_PRICE_ID));
        allLayout.addView(getOrderInfoRow(activity, StringClass.SECOND_PAY_LAYOUT_ORDER_NUM, ORDER_NUM_ID));
        allLayout.addView(getOrderInfoRow(activity, StringClass.SECOND_PAY_LAYOUT_ORDER_TIME, ORDER_TIME_ID));
        RelativeLayout allOrderInfoLayout = new RelativeLayout(activity);
        allOrderInfoLayout.setId(ALL_ORDER_INFO_LAYOUT_ID);
        allOrderInfoLayout.addView(allLayout);
        // The full block starts hidden; the arrow swaps the two blocks.
        allOrderInfoLayout.setVisibility(View.GONE);
        orderInfoLayout.addView(allOrderInfoLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        // The screens move the arrow to the bottom of whichever block shows, so it is their sibling.
        ImageButton expandButton = new ImageButton(activity);
        expandButton.setId(EXPAND_BTN_ID);
        expandButton.setImageBitmap(MyGetPicture.getBitmapPicture(activity, FusionField.mResPath + "a00000arrow_down"));
        expandButton.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams expandParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        expandParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        expandParams.addRule(RelativeLayout.ALIGN_BOTTOM, DEFAULT_ORDER_INFO_LAYOUT_ID);
        expandParams.rightMargin = 10;
        orderInfoLayout.addView(expandButton, expandParams);
        return orderInfoLayout;
    }

    /**
     * A white row of the bank: its logo, the text right of the logo and the arrow on the right.
     */
    static RelativeLayout newBankRow(Activity activity, int rowId, int logoId, int textId, int arrowId,
            String text, int textSize) {
        RelativeLayout row = new RelativeLayout(activity);
        row.setId(rowId);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(14, 0, 14, 0);

        ImageView bankLogo = new ImageView(activity);
        bankLogo.setId(logoId);
        RelativeLayout.LayoutParams bankLogoParams = new RelativeLayout.LayoutParams(48, 48);
        bankLogoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(bankLogo, bankLogoParams);

        TextView bankText = newText(activity, textId, text, textSize, Color.rgb(64, 64, 64));
        RelativeLayout.LayoutParams bankTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        bankTextParams.addRule(RelativeLayout.RIGHT_OF, logoId);
        bankTextParams.leftMargin = 14;
        row.addView(bankText, bankTextParams);

        ImageView arrow = new ImageView(activity);
        arrow.setId(arrowId);
        arrow.setImageBitmap(MyGetPicture.getBitmapPicture(activity, FusionField.mResPath + "a00000arrow_down"));
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(arrow, arrowParams);
        return row;
    }

    private static LinearLayout getOrderInfoRow(Activity activity, String label, int valueId) {
        LinearLayout row = new LinearLayout(activity);
        row.addView(newText(activity, View.NO_ID, label, 16, Color.rgb(127, 127, 127)));
        row.addView(newText(activity, valueId, "", 16, Color.rgb(64, 64, 64)));
        return row;
    }

    /**
     * Adds the title bar and the scroll view under it to mainLayout, and returns the scroll view's
     * only child, which holds the rows.
     */
    static RelativeLayout addTopAndScroll(Activity activity, RelativeLayout mainLayout, int topId, int scrollId) {
        RelativeLayout topTitlelayout = new TopLayout().getTopLayout(activity);
        topTitlelayout.setId(topId);
        RelativeLayout.LayoutParams topTitlelayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        topTitlelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(topTitlelayout, topTitlelayoutParams);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(scrollId);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, topId);
        mainLayout.addView(scrollView, scrollParams);

        RelativeLayout innerLayout = new RelativeLayout(activity);
        scrollView.addView(innerLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        return innerLayout;
    }

    /**
     * A full-width row with 16 px side margins, below the view belowId (0 for the first row).
     */
    static RelativeLayout.LayoutParams getRowParams(int height, int belowId, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
        params.leftMargin = 16;
        params.rightMargin = 16;
        params.topMargin = topMargin;
        if (belowId != 0) {
            params.addRule(RelativeLayout.BELOW, belowId);
        }
        return params;
    }

    /**
     * Adds the 20 px spacer and the hidden keyboard blank under lastId, and the keypad pinned to
     * the bottom of mainLayout, as CreditCardPayLayout does.
     */
    static void addKeyboardAndBlank(Activity activity, RelativeLayout mainLayout, RelativeLayout innerLayout,
            int lastId, int blankId) {
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 20);
        spacerParams.addRule(RelativeLayout.BELOW, lastId);
        innerLayout.addView(new RelativeLayout(activity), spacerParams);

        RelativeLayout keyboardBlankLayout = new RelativeLayout(activity);
        keyboardBlankLayout.setId(blankId);
        RelativeLayout.LayoutParams keyboardBlankLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, FusionField.mScreenHeight / 5 * 2);
        keyboardBlankLayoutParams.addRule(RelativeLayout.BELOW, lastId);
        innerLayout.addView(keyboardBlankLayout, keyboardBlankLayoutParams);
        keyboardBlankLayout.setVisibility(View.GONE);

        LinearLayout keyBoardLayout = new KeyBoardLayout().getKeyBoardCVV2Layout(activity);
        keyBoardLayout.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams keyBoardLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        keyBoardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainLayout.addView(keyBoardLayout, keyBoardLayoutParams);
    }

    static TextView newText(Activity activity, int id, String text, int size, int color) {
        TextView textView = new TextView(activity);
        textView.setId(id);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * The wide button of the payment screens: white text on the a00000bottom images, grey when
     * disabled.
     */
    static Button newBottomButton(Activity activity, int id, String text) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setTextSize(22);
        button.setTextColor(MySelector.createColorStateList(Color.WHITE, Color.WHITE, Color.WHITE, 0xffa6a6a6));
        button.setBackgroundDrawable(MySelector.newSelector(activity,
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom"),
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_press"), null,
                MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bottom_grey")));
        return button;
    }
}
