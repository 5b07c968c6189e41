package com.brilavia.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.GlobalData;
import com.brilavia.ui.MySelector;
import com.brilavia.ui.StringClass;

/**
 * 选择绑定卡的滚轮弹出框：标题栏带确定按钮（300002），下方为滚轮（300005）
 */
public class ChooseBindBankLayout {

    public static final int TOP_LAYOUT_ID = 300001;
    public static final int OK_BTN_ID = 300002;
    public static final int TITLE_TEXT_ID = 300003;
    public static final int WHEEL_VIEW_ID = 300005;

    public static View getChooseBindBankLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setId(TOP_LAYOUT_ID);
        topLayout.setBackgroundColor(Color.rgb(221, 230, 238));
        topLayout.setPadding(10, 6, 10, 6);
        layout.addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setId(TITLE_TEXT_ID);
        title.setText(StringClass.BIND_CARDS_LIST_CHOOSE_YOUR_CARD);
        title.setTextSize(GlobalData.WHEEL_OK_BUTTON_TEXT_SIZE);
        title.setTextColor(Color.rgb(64, 64, 64));
        title.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                GlobalData.WHEEL_OK_BUTTON_HEIGHT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLayout.addView(title, titleParams);

        Button okButton = new Button(context);
        okButton.setId(OK_BTN_ID);
        okButton.setText(StringClass.COMMON_TEXT_SURE);
        okButton.setTextSize(GlobalData.WHEEL_OK_BUTTON_TEXT_SIZE);
        okButton.setTextColor(Color.WHITE);
        okButton.setBackgroundDrawable(MySelector.newSelector(context, new ColorDrawable(Color.rgb(46, 123, 214)),
                new ColorDrawable(Color.rgb(27, 79, 143)), null, null));
        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(GlobalData.WHEEL_OK_BUTTON_WIDTH,
                GlobalData.WHEEL_OK_BUTTON_HEIGHT);
        okParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topLayout.addView(okButton, okParams);

        WheelView wheelView = new WheelView(context);
        wheelView.setId(WHEEL_VIEW_ID);
        layout.addView(wheelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, GlobalData.WHEEL_HEIGHT));
        return layout;
    }
}
