package com.m997788.util;

import android.content.Context;

/**
 * 系统工具：尺寸换算
 */
public class SystemUtils {
    public static int dp2px(Context context, float dp) {
        return UIUtils.dip2px(context, dp);
    }
}
