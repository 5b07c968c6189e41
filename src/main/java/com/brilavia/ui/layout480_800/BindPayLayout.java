package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.StringClass;

/**
 * Builds the bound-card pay screen: the order summary, the current bound card (tap to pick
 * another on the wheel), the CVV2 input for credit cards, the add-new-card row and the next
 * button, with the digit keypad pinned to the bottom. Sizes are pixels for a 480x800 screen.
 */
public class BindPayLayout {

    public static final int TOP_TITLE_LAYOUT_ID = 140001;
    public static final int SCROLL_VIEW_ID = 140002;
    public static final int ORDER_INFO_LAYOUT_ID = 140003;
    public static final int LASTEST_CARD_TEXT_ID = 140004;
    public static final int BANK_INFO_LAYOUT_ID = 140005;
    public static final int BANK_INFO_LOGO_ID = 140006;
    public static final int BANK_INFO_TEXT_ID = 140007;
    public static final int CVV2_LAYOUT_ID = 140008;
    public static final int CVV2_EDITTEXT_ID = 140009;
    public static final int CVV2_TEXT_TIPS_ID = 140010;
    public static final int CVV2_IMG_TIPS_ID = 140011;
    public static final int NEXT_BTN_ID = 140012;
    public static final int BIND_CARDS_LAYOUT_ID = 140013;
    public static final int BANK_INFO_ARROW_ID = 140015;
    public static final int KEYBOARD_BLANK_LAYOUT_ID = 140016;
    public static final int ADD_NEW_CARD_LAYOUT_ID = 200001;
    public static final int BIND_CARDS_LIST_LAYOUT_ID = 200004;

    /**
     * 绑定卡支付主界面
     */
    public RelativeLayout getBindPayLayout(Activity activity) {
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bg"));

        RelativeLayout innerLayout = OrderFromLayout.addTopAndScroll(activity, mainLayout, TOP_TITLE_LAYOUT_ID,
                SCROLL_VIEW_ID);

        RelativeLayout orderInfoLayout = OrderFromLayout.getOrderInfoLayout(activity);
        orderInfoLayout.setId(ORDER_INFO_LAYOUT_ID);
        innerLayout.addView(orderInfoLayout, OrderFromLayout.getRowParams(LayoutParams.WRAP_CONTENT, 0, 10));

        // “您最近一次使用的银行卡”
        TextView lastestCardText = OrderFromLayout.newText(activity, LASTEST_CARD_TEXT_ID,
                StringClass.SECOND_PAY_LAYOUT_LASTEST_CARD, 16, Color.rgb(127, 127, 127));
        innerLayout.addView(lastestCardText, OrderFromLayout.getRowParams(48, ORDER_INFO_LAYOUT_ID, 6));

        // 当前绑定卡，点击弹出选卡滚轮
        RelativeLayout bankInfoLayout = OrderFromLayout.newBankRow(activity, BANK_INFO_LAYOUT_ID, BANK_INFO_LOGO_ID,
                BANK_INFO_TEXT_ID, BANK_INFO_ARROW_ID, "", 18);
        innerLayout.addView(bankInfoLayout, OrderFromLayout.getRowParams(72, LASTEST_CARD_TEXT_ID, 0));

        // 绑定卡列表，默认隐藏
        RelativeLayout bindCardsLayout = new RelativeLayout(activity);
        bindCardsLayout.setId(BIND_CARDS_LAYOUT_ID);
        bindCardsLayout.setVisibility(View.GONE);
        LinearLayout bindCardsListLayout = new LinearLayout(activity);
        bindCardsListLayout.setId(BIND_CARDS_LIST_LAYOUT_ID);
        bindCardsListLayout.setOrientation(LinearLayout.VERTICAL);
        bindCardsLayout.addView(bindCardsListLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        innerLayout.addView(bindCardsLayout, OrderFromLayout.getRowParams(LayoutParams.WRAP_CONTENT,
                BANK_INFO_LAYOUT_ID, 0));

        // 添加新银行卡
        RelativeLayout addNewCardLayout = new RelativeLayout(activity);
        addNewCardLayout.setId(ADD_NEW_CARD_LAYOUT_ID);
        addNewCardLayout.setBackgroundColor(Color.WHITE);
        addNewCardLayout.setPadding(14, 0, 14, 0);
        addNewCardLayout.addView(OrderFromLayout.newText(activity, View.NO_ID,
                "+ " + StringClass.BIND_CARDS_ADD_NEW_CARDS_BTN_TEXT, 18, Color.rgb(16, 106, 178)),
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        innerLayout.addView(addNewCardLayout, OrderFromLayout.getRowParams(72, BIND_CARDS_LAYOUT_ID, 1));

        // CVV2，只对需要的信用卡显示
        RelativeLayout cvv2Layout = new RelativeLayout(activity);
        cvv2Layout.setId(CVV2_LAYOUT_ID);
        innerLayout.addView(cvv2Layout, OrderFromLayout.getRowParams(72, ADD_NEW_CARD_LAYOUT_ID, 12));

        EditText cvv2EditText = new EditText(activity);
        cvv2EditText.setId(CVV2_EDITTEXT_ID);
        cvv2EditText.setHint(StringClass.FSIRT_PAY_DETAIL_LAYOUT_CVV2);
        cvv2EditText.setTextSize(18);
        cvv2EditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        cvv2EditText.setGravity(Gravity.CENTER_VERTICAL);
        cvv2EditText.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath
                + "a00000single_input_bg_img"));
        cvv2EditText.setPadding(14, 0, 14, 0);
        cvv2Layout.addView(cvv2EditText, new RelativeLayout.LayoutParams(120, LayoutParams.FILL_PARENT));

        TextView cvv2Tips = OrderFromLayout.newText(activity, CVV2_TEXT_TIPS_ID,
                StringClass.FSIRT_PAY_DETAIL_LAYOUT_CVV2_EDITTEXT_HINT, 14, Color.rgb(127, 127, 127));
        RelativeLayout.LayoutParams cvv2TipsParams = new RelativeLayout.LayoutParams(126, LayoutParams.FILL_PARENT);
        cvv2TipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cvv2Layout.addView(cvv2Tips, cvv2TipsParams);

        ImageView cvv2TipsImage = new ImageView(activity);
        cvv2TipsImage.setId(CVV2_IMG_TIPS_ID);
        cvv2TipsImage.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath
                + "a00000cvv2_tips_img"));
        RelativeLayout.LayoutParams cvv2TipsImageParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        cvv2TipsImageParams.addRule(RelativeLayout.RIGHT_OF, CVV2_EDITTEXT_ID);
        cvv2TipsImageParams.addRule(RelativeLayout.LEFT_OF, CVV2_TEXT_TIPS_ID);
        cvv2TipsImageParams.leftMargin = 16;
        cvv2Layout.addView(cvv2TipsImage, cvv2TipsImageParams);

        innerLayout.addView(OrderFromLayout.newBottomButton(activity, NEXT_BTN_ID,
                StringClass.FSIRT_PAY_LAYOUT_NEXT_BTN_TEXT), OrderFromLayout.getRowParams(LayoutParams.WRAP_CONTENT,
                CVV2_LAYOUT_ID, 32));

        OrderFromLayout.addKeyboardAndBlank(activity, mainLayout, innerLayout, NEXT_BTN_ID, KEYBOARD_BLANK_LAYOUT_ID);
        return mainLayout;
    }
}
