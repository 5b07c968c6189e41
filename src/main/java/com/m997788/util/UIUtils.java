package com.m997788.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * 界面工具：尺寸换算、状态栏高度、防重复点击
 */
public class UIUtils {
    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Status bar height in dp, 0 where the system names none. */
    public static int getStateBar(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id <= 0) {
            return 0;
        }
        return (int) (context.getResources().getDimensionPixelSize(id) / context.getResources().getDisplayMetrics().density);
    }

    /** True when called again within 800 ms of the last call that was let through. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
