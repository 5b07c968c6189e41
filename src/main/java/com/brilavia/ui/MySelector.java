package com.brilavia.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成按钮的状态选择器（背景图片和文字颜色），代替xml中的selector
 */
public class MySelector {

    /**
     * 设置按钮在不同状态下的背景图片；传null的状态不设置
     */
    public static StateListDrawable newSelector(Context context, Drawable idle, Drawable pressed,
            Drawable focused, Drawable unable) {
        StateListDrawable bg = new StateListDrawable();
        // The first matching entry wins, so the pressed and focused entries require the enabled
        // state and the plain enabled entry comes after them.
        if (pressed != null) {
            bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        }
        if (focused != null) {
            bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
        }
        if (idle != null) {
            bg.addState(new int[] { android.R.attr.state_enabled }, idle);
        }
        if (unable != null) {
            bg.addState(new int[] {}, unable);
        }
        return bg;
    }

    /**
     * 设置文字在不同状态下的颜色
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[][] states = new int[][] { { android.R.attr.state_pressed, android.R.attr.state_enabled },
                { android.R.attr.state_enabled, android.R.attr.state_focused },
                { android.R.attr.state_enabled }, {} };
        return new ColorStateList(states, new int[] { pressed, focused, normal, unable });
    }
}
