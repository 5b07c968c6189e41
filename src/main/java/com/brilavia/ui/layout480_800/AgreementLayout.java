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
 * Builds the agreement screen: the title bar, then the agreement title and its text in a scroll
 * view. Sizes are pixels for a 480x800 screen.
 */
public class AgreementLayout {

    public static final int TOP_TITLE_LAYOUT_ID = 110001;
    public static final int SCROLL_VIEW_ID = 110002;
    public static final int AGREEMENT_TITLE_ID = 110003;
    public static final int AGREEMENT_CONTENT_ID = 110004;

    /**
     * 支付协议界面
     */
    public RelativeLayout getArrgementLayout(Activity activity) {
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bg"));

        RelativeLayout innerLayout = OrderFromLayout.addTopAndScroll(activity, mainLayout, TOP_TITLE_LAYOUT_ID,
                SCROLL_VIEW_ID);

        TextView title = OrderFromLayout.newText(activity, AGREEMENT_TITLE_ID, StringClass.SECOND_PAY_AGREEMENT_TITLE,
                22, Color.rgb(64, 64, 64));
        title.setGravity(Gravity.CENTER);
        innerLayout.addView(title, OrderFromLayout.getRowParams(72, 0, 10));

        TextView content = OrderFromLayout.newText(activity, AGREEMENT_CONTENT_ID, StringClass.pay_agreement, 16,
                Color.rgb(64, 64, 64));
        content.setGravity(Gravity.TOP);
        innerLayout.addView(content, OrderFromLayout.getRowParams(LayoutParams.WRAP_CONTENT, AGREEMENT_TITLE_ID, 0));
        return mainLayout;
    }
}
