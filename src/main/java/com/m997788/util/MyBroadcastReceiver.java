/*
 * Shows a short toast for broadcasts with action Constant.ACTION_STOA, taking the text from the
 * "desc" extra when "operation" is 2 or 3.
 */
package com.m997788.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.m997788.config.Constant;

/**
 * 
 * 消息接收类
 *
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bunle = intent.getExtras();
		int operation = bunle.getInt("operation", -1);
		String desc = bunle.getString("desc");
		if(intent.getAction().equals(Constant.ACTION_STOA)){
			if (operation == 2) {
				if(desc!= null && desc.length() > 0){
					DataUtil.showShortToast(context, desc);
				}
			} else if (operation == 3) {
				if(desc != null && desc.length() > 0){
					// Operation 3 passes the text through AppUtil.UnicodeToGB2312 before showing
					// it, while operation 2 shows it unchanged.
					DataUtil.showShortToast(context, AppUtil.UnicodeToGB2312(desc));
				}
			}
		}
		
		
	}
}
