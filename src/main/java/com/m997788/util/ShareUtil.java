/*
 * Drives ShareSDK sharing and third-party login for a WebView page. showShare fills an OnekeyShare
 * dialog for a chosen or unset platform, and login picks QQ, Sina Weibo or WeChat.
 * mPlatformActionListener reports the outcome through toasts and, on success, through a JavaScript
 * callback into the WebView. The type and platformType values set by login are read later in the
 * listener callbacks. The context must be an Activity, because the callbacks cast it in order to
 * post to the UI thread.
 */
package com.m997788.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.m997788.screen.R;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareUtil {

	private Context context;
	private WebView webview;
	Platform mPlatform = null;
	private String type;
	private int platformType;

	public ShareUtil(Context context, WebView webview) {
		this.context = context;
		this.webview = webview;
		MobSDK.init(context);
	}

	public ShareUtil(Context context) {
		this.context = context;
	}

	/**
	 * shareTo values "1" to "5" select WeChat, WeChat Moments, Sina Weibo, QQ or QZone. Any other
	 * value, including null, leaves the platform unset on OnekeyShare.
	 */
	public void showShare(String title, String desc, String url,
			String shareImg, String shareTo) {
		String platform = null;
		if ("1".equals(shareTo)) {
			platform = Wechat.NAME;
		} else if ("2".equals(shareTo)) {
			platform = WechatMoments.NAME;
		} else if ("3".equals(shareTo)) {
			platform = SinaWeibo.NAME;
		} else if ("4".equals(shareTo)) {
			platform = QQ.NAME;
		} else if ("5".equals(shareTo)) {
			platform = QZone.NAME;
		}

		OnekeyShare oks = new OnekeyShare();
		oks.setAddress("");

		oks.setTitle(title);
		oks.setTitleUrl(url);

		oks.setText(desc);

		oks.setImageUrl(shareImg);

		oks.setUrl(url);
		oks.setComment(desc);
		oks.setSite(getStringValue(R.string.app_name));
		oks.setSiteUrl(url);

		oks.setVenueName(getStringValue(R.string.app_name));
		oks.setVenueDescription("This is a beautiful place!");

		oks.setSilent(false);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setDialogMode(true);

		oks.show(context);
	}

	/**
	 * For pt 0 and 1, the QQ or Weibo app package must be installed; without it the page is told
	 * through app_check_callback, so pt 1 loads "javascript:app_check_callback(1)". pt 2 opens
	 * WeChat with no install check. Any other value only sets the two fields.
	 */
	public void login(int pt) {
		platformType = pt;
		type = "login";
		if (pt == 0) {
			String name = QQ.NAME;
			if (!DataUtil.isHaveApp("com.tencent.mobileqq", context)) {
				JSONObject obj = new JSONObject();
				webview.loadUrl("javascript:app_check_callback(" + pt + ")");
			} else {
				mPlatform = ShareSDK.getPlatform(name);
				mPlatform.setPlatformActionListener(mPlatformActionListener);
				// The outcome of showUser arrives in mPlatformActionListener, which is attached
				// just above.
				mPlatform.showUser(null);
			}
		} else if (1 == pt) {
			String name = SinaWeibo.NAME;
			if (!DataUtil.isHaveApp("com.sina.weibo", context)) {
				JSONObject obj = new JSONObject();
				webview.loadUrl("javascript:app_check_callback(" + pt + ")");
			} else {
				mPlatform = ShareSDK.getPlatform(name);
				mPlatform.setPlatformActionListener(mPlatformActionListener);
				mPlatform.showUser(null);
			}
		} else if (2 == pt) {
			mPlatform = ShareSDK.getPlatform(Wechat.NAME);
			mPlatform.setPlatformActionListener(mPlatformActionListener);
			mPlatform.showUser(null);
		}
	}

	public PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Map<String, Object> returnMap = res;
			if (type.equals("login")) {
				Log.e("onComplete", "登录成功");
				Log.e("openid", platform.getDb().getUserId());
				Log.e("username", platform.getDb().getUserName());
			} else {
				Log.e("onComplete", "分享成功");
			}
			// A null result is replaced by an empty map, so Gson writes "{}" instead of "null".
			if (res == null) {
				returnMap = new HashMap<String, Object>();
			}
			final Map<String, Object> result = returnMap;

			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The JSON is wrapped in single quotes inside the JavaScript call and followed
					// by the login type number, for example app_outside_login_callback('{}', 2).
					// The platform account is removed afterwards.
					webview.loadUrl("javascript:app_outside_login_callback('"
							+ new Gson().toJson(result) + "', "
							+ platformType + ")");
					mPlatform.removeAccount(true);
					DataUtil.showShortToast(context, "登录成功");
				}
			});
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			Log.e("onError", "" + throwable.toString());
			if (type.equals("login")) {
				Log.e("onError", "登录失败" + throwable.toString());
			} else {
				Log.e("onError", "分享失败" + throwable.toString());
			}
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The login failure toast is shown whether the failed action was a login or a
					// share; only the log text differs.
					DataUtil.showShortToast(context, "登录失败");
				}
			});

		}

		@Override
		public void onCancel(Platform platform, int action) {
			if (type.equals("login")) {
				Log.e("onCancel", "登录取消");
			} else {
				Log.e("onCancel", "分享取消");
			}
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DataUtil.showShortToast(context, "取消登录");
				}
			});

		}
	};

	/**
	 * Resolves a string resource through the stored context; it supplies the site and venue names
	 * in showShare.
	 */
	private String getStringValue(int id) {
		return context.getResources().getString(id);
	}

}
