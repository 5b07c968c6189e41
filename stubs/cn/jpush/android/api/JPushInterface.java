/*
 * Stand-in for the JPush push SDK (not served): push is not rebuilt here. init only notes that
 * push was set up; no messages arrive.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	public static void init(Context context) {
		Log.i("JPush", "push stand-in: init");
	}

	public static void reportNotificationOpened(Context context, String msgId) {
		Log.i("JPush", "push stand-in: opened " + msgId);
	}
}
