package com.brilavia.tools.log;

import android.content.Context;
import android.widget.Toast;

/**
 * 以 Toast 提示信息
 */
public class ShowMessage {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
