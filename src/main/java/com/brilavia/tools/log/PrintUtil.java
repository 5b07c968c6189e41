package com.brilavia.tools.log;

import android.util.Log;

/**
 * 打印报文等调试信息
 */
public class PrintUtil {

    private static final String TAG = "Brilavia";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
