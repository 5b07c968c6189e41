package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.StringClass;

/**
 * Builds the pay result screen: the title bar, the result title, the result text (170005) that the
 * screen fills with the amount, and the confirm button (170006) that returns to the caller.
 */
public class PayResultLayout {

    public static final int TOP_TITLE_LAYOUT_ID = 170001;
    public static final int SCROLL_VIEW_ID = 170002;
    public static final int RESULT_TITLE_ID = 170003;
    public static final int TOP_TEXT_ID = 170005;
    public static final int SURE_BTN_ID = 170006;

    /**
     * 支付结果界面
     */
    public RelativeLayout getPayResultLayout(Activity activity) {
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bg"));

        RelativeLayout innerLayout = OrderFromLayout.addTopAndScroll(activity, mainLayout, TOP_TITLE_LAYOUT_ID,
                SCROLL_VIEW_ID);

        TextView title = OrderFromLayout.newText(activity, RESULT_TITLE_ID, StringClass.SECOND_PAY_SUCESS, 26,
                Color.rgb(40, 150, 60));
        title.setGravity(Gravity.CENTER);
        innerLayout.addView(title, OrderFromLayout.getRowParams(96, 0, 30));

        TextView topText = OrderFromLayout.newText(activity, TOP_TEXT_ID, "", 18, Color.rgb(64, 64, 64));
        topText.setGravity(Gravity.CENTER);
        innerLayout.addView(topText, OrderFromLayout.getRowParams(LayoutParams.WRAP_CONTENT, RESULT_TITLE_ID, 10));

        innerLayout.addView(OrderFromLayout.newBottomButton(activity, SURE_BTN_ID, StringClass.COMMON_TEXT_SURE),
                OrderFromLayout.getRowParams(LayoutParams.WRAP_CONTENT, TOP_TEXT_ID, 32));
        return mainLayout;
    }
}
