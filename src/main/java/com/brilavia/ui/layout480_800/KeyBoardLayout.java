package com.brilavia.ui.layout480_800;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;
import com.brilavia.ui.MySelector;

/**
 * Builds the digit keypad that MyKeyBoard drives: layout id 73 and twelve keys 74 to 85 in four
 * rows of three. Key index 9 (id 83) hides the keypad and index 11 (id 85) deletes; both are image
 * buttons. The other keys are buttons whose digits MyKeyBoard sets.
 */
public class KeyBoardLayout {

    public static final int KEYBOARD_LAYOUT_ID = 73;
    public static final int FIRST_KEY_ID = 74;

    /**
     * 数字键盘，默认隐藏
     */
    public LinearLayout getKeyBoardCVV2Layout(Activity activity) {
        LinearLayout keyBoardLayout = new LinearLayout(activity);
        keyBoardLayout.setId(KEYBOARD_LAYOUT_ID);
        keyBoardLayout.setOrientation(LinearLayout.VERTICAL);
        keyBoardLayout.setPadding(4, 4, 4, 4);
        // MyKeyBoard shows the keypad when an input is tapped.
        keyBoardLayout.setVisibility(View.GONE);

        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                int index = row * 3 + col;
                View key;
                if (index == 9 || index == 11) {
                    ImageButton imageKey = new ImageButton(activity);
                    imageKey.setImageBitmap(MyGetPicture.getBitmapPicture(activity, FusionField.mResPath
                            + (index == 9 ? "a00000keyboard_down_btn_icon" : "a00000keyboard_delete_btn_icon")));
                    imageKey.setBackgroundColor(Color.rgb(90, 90, 90));
                    key = imageKey;
                } else {
                    Button digitKey = new Button(activity);
                    digitKey.setTextSize(26);
                    digitKey.setTextColor(Color.BLACK);
                    // Light grey keys that turn darker while pressed.
                    digitKey.setBackgroundDrawable(MySelector.newSelector(activity,
                            new ColorDrawable(Color.rgb(235, 235, 235)),
                            new ColorDrawable(Color.rgb(170, 170, 170)), null, null));
                    key = digitKey;
                }
                key.setId(FIRST_KEY_ID + index);
                // Each key takes a third of the row and is 80 px high, with 4 px between keys.
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, 80, 1.0f);
                keyParams.setMargins(2, 2, 2, 2);
                rowLayout.addView(key, keyParams);
            }
            keyBoardLayout.addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        return keyBoardLayout;
    }
}
