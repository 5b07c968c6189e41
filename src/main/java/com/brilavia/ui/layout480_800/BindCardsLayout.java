package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.StringClass;

/**
 * Builds the bound cards screen: a hint on top, the card list (100002) that the screen fills, the
 * text shown when no card is bound (100006), and the delete (100003) and use-new-card (100004)
 * buttons at the bottom.
 */
public class BindCardsLayout {

    public static final int TOP_TITLE_LAYOUT_ID = 100000;
    public static final int SCROLL_VIEW_ID = 100001;
    public static final int BANK_LIST_LAYOUT_ID = 100002;
    public static final int SURE_DELETE_BTN_ID = 100003;
    public static final int USE_NEW_CARD_BTN_ID = 100004;
    public static final int TOP_TEXT_ID = 100005;
    public static final int NO_BIND_CARDS_TEXT_ID = 100006;
    public static final int BOTTOM_BTNS_LAYOUT_ID = 100007;

    /**
     * 绑定卡管理界面
     */
    public RelativeLayout getBindCardsLayout(Activity activity) {
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bg"));

        RelativeLayout topTitlelayout = new TopLayout().getTopLayout(activity);
        topTitlelayout.setId(TOP_TITLE_LAYOUT_ID);
        mainLayout.addView(topTitlelayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        TextView topText = OrderFromLayout.newText(activity, TOP_TEXT_ID, StringClass.SURE_DELETE_CARD_PAGE_TOP_TEXT,
                16, Color.rgb(127, 127, 127));
        mainLayout.addView(topText, OrderFromLayout.getRowParams(72, TOP_TITLE_LAYOUT_ID, 0));

        // The two buttons sit at the bottom, side by side.
        LinearLayout bottomLayout = new LinearLayout(activity);
        bottomLayout.setId(BOTTOM_BTNS_LAYOUT_ID);
        bottomLayout.setPadding(16, 12, 16, 12);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(bottomLayout, bottomParams);

        Button deleteButton = OrderFromLayout.newBottomButton(activity, SURE_DELETE_BTN_ID,
                StringClass.BIND_CARDS_LIST_SURE_DELETE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        buttonParams.setMargins(4, 0, 4, 0);
        bottomLayout.addView(deleteButton, buttonParams);
        bottomLayout.addView(OrderFromLayout.newBottomButton(activity, USE_NEW_CARD_BTN_ID,
                StringClass.BIND_CARDS_LIST_USE_NEW_CARD), buttonParams);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(SCROLL_VIEW_ID);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, TOP_TEXT_ID);
        scrollParams.addRule(RelativeLayout.ABOVE, BOTTOM_BTNS_LAYOUT_ID);
        mainLayout.addView(scrollView, scrollParams);

        LinearLayout bankListLayout = new LinearLayout(activity);
        bankListLayout.setId(BANK_LIST_LAYOUT_ID);
        bankListLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(bankListLayout, new ScrollView.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        TextView noCardsText = OrderFromLayout.newText(activity, NO_BIND_CARDS_TEXT_ID, StringClass.BIND_CARDS_NO_CARDS,
                18, Color.rgb(64, 64, 64));
        noCardsText.setGravity(Gravity.CENTER);
        // Shown by the screen when the list is empty.
        noCardsText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams noCardsParams = OrderFromLayout.getRowParams(96, TOP_TEXT_ID, 0);
        mainLayout.addView(noCardsText, noCardsParams);
        return mainLayout;
    }
}
