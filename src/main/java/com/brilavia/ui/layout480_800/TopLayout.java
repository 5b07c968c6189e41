package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.ui.MySelector;
import com.brilavia.ui.StringClass;

/**
 * Builds the title bar that every payment screen puts on top. The back (150000) and cancel
 * (150001) buttons share the left corner, and each screen shows the one it needs; the setting
 * button (150002) is on the right.
 */
public class TopLayout {

    public static final int TOP_BACK_BTN_ID = 150000;
    public static final int TOP_CANCEL_BTN_ID = 150001;
    public static final int TOP_SETTING_BTN_ID = 150002;
    public static final int TOP_TITLE_TEXT_ID = 150003;

    /**
     * 顶部标题栏
     */
    public RelativeLayout getTopLayout(Activity activity) {
        RelativeLayout topLayout = new RelativeLayout(activity);
        topLayout.setBackgroundColor(Color.rgb(30, 96, 168));
        // The bar is 72 px high; the buttons fill its height and are 96 px wide.
        topLayout.setMinimumHeight(72);

        TextView titleText = new TextView(activity);
        titleText.setId(TOP_TITLE_TEXT_ID);
        titleText.setText("快捷支付");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);
        titleText.setGravity(Gravity.CENTER);
        topLayout.addView(titleText, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 72));

        TextView backBtn = getTopButton(activity, TOP_BACK_BTN_ID, StringClass.COMMON_TEXT_BACK);
        // Back starts hidden, so a screen that leaves the bar as built shows cancel.
        backBtn.setVisibility(View.GONE);
        topLayout.addView(backBtn, getTopButtonParams(RelativeLayout.ALIGN_PARENT_LEFT));
        topLayout.addView(getTopButton(activity, TOP_CANCEL_BTN_ID, StringClass.COMMON_TEXT_CANCEL),
                getTopButtonParams(RelativeLayout.ALIGN_PARENT_LEFT));
        topLayout.addView(getTopButton(activity, TOP_SETTING_BTN_ID, "设置"),
                getTopButtonParams(RelativeLayout.ALIGN_PARENT_RIGHT));
        return topLayout;
    }

    private TextView getTopButton(Activity activity, int id, String text) {
        TextView button = new TextView(activity);
        button.setId(id);
        button.setText(text);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        // White text that turns light blue while pressed.
        button.setTextColor(MySelector.createColorStateList(Color.WHITE, Color.rgb(160, 200, 240),
                Color.WHITE, Color.GRAY));
        return button;
    }

    private RelativeLayout.LayoutParams getTopButtonParams(int side) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(96, 72);
        params.addRule(side);
        return params;
    }
}
