/*
 * Broadcast receiver that handles JPush intents by action name. It logs registration IDs, custom
 * messages and rich-push callbacks. For a received notification it forwards the alert, URL and
 * notification id to the activity as message 209. For an opened notification it either forwards
 * the URL as message 208 or launches IndexScreenActivity with it. The notification's extra JSON is
 * the only source of the url for both notification paths, and printBundle formats every extra for
 * the debug log.
 */
package com.m997788.screen;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.util.StringUtils;
import com.m997788.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush回执广播处理器
 *
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	private NotificationManager notificationManager;
	private String key="";
	private Context context;

	private String title;		//标题
	private String content;	//内容
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Keeps the receiving context in a field, although every use below reads the parameter.
		this.context = context;
		Bundle bundle = intent.getExtras();

		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		//获取推送用户ID
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle
					.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} 
		//获取推送手机内部自定义值
		else if ("cn.jpush.android.intent.MESSAGE_RECEIVED"
				.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到自定义" + bundle.getString("cn.jpush.android.MESSAGE"));
		} 
		//推送通知成功，弹出通知消息
		else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED"
				.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			
			// The notification id is read with getInt to match its int type in the bundle.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			String extraUrl = "";
			if(StringUtils.isNotEmpty(extra)){
				try {
					// getString throws when the extra JSON has no url key, and the catch then
					// skips forwarding.
					extraUrl = new JSONObject(extra).getString("url");
					if(StringUtils.isNotEmpty(extraUrl)){
						// The three values are joined with "##": alert "Hi", url "u" and id 5 give
						// "Hi##u##5".
						AppUtil.sendMesToActivity(context, 209,bundle.getString("cn.jpush.android.ALERT") + "##" + extraUrl + "##" + notifactionId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		} 
		//点击推送消息打开相对应的url
		else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了");

			// 打开自定义的Activity
			JPushInterface.reportNotificationOpened(context,bundle.getString("cn.jpush.android.MSG_ID"));
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			String extraUrl = "";
			if(StringUtils.isNotEmpty(extra)){
				try {
					// extraUrl stays "" if the JSON lacks a url key or cannot be parsed.
					extraUrl = new JSONObject(extra).getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Log.e("extraUrl", extraUrl);
			// Message 208 is sent only when the isopen record is "true" and a URL exists.
			// Otherwise IndexScreenActivity starts with bundleUrl, which may be "".
			if("true".equals(AppUtil.getRecord(context, "isopen")) && StringUtils.isNotEmpty(extraUrl)){
				AppUtil.sendMesToActivity(context, 208,extraUrl);
			}else{
				Intent i = new Intent(context, IndexScreenActivity.class);
				i.putExtra("bundleUrl", extraUrl);
				// A receiver's context is not an activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
			
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK"
				.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
		
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// NOTIFICATION_ID and CONNECTION_CHANGE are read with their int and boolean getters.
			// Every other key is read as a string, and each line is written as "\nkey:...,
			// value:...".
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	

}
