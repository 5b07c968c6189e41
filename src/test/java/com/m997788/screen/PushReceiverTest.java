package com.m997788.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.config.Constant;
import com.m997788.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SiteServer;

/** A push with a url: shown on the open main screen, or opening it. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	private static Intent push(Context context, String action, String url) {
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		intent.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\"}");
		intent.putExtra("cn.jpush.android.ALERT", "新订单");
		intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
		return intent;
	}

	@Test
	public void pushUrlOpensInTheMainScreen() throws Exception {
		String site = SiteServer.start();
		ActivityController<IndexScreenActivity> controller = Robolectric.buildActivity(IndexScreenActivity.class).setup();
		IndexScreenActivity index = controller.get();
		WebView webView = index.findViewById(R.id.index_webview);

		index.sendBroadcast(push(index, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", site + "order.html"));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新订单", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(site + "order.html", shadowOf(webView).getLastLoadedUrl());

		index.sendBroadcast(push(index, "cn.jpush.android.intent.NOTIFICATION_OPENED", site + "news.html"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(site + "news.html", shadowOf(webView).getLastLoadedUrl());

		// closed: the push starts the main screen with its url
		controller.pause().stop().destroy();
		index.sendBroadcast(push(index, "cn.jpush.android.intent.NOTIFICATION_OPENED", site + "sale.html"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(index.getApplication()).getNextStartedActivity();
		IndexScreenActivity opened = Robolectric.buildActivity(IndexScreenActivity.class, start).setup().get();
		assertEquals(site + "sale.html", shadowOf((WebView) opened.findViewById(R.id.index_webview)).getLastLoadedUrl());
	}

	@Test
	public void pushOpensTheMainScreenAfterTheProcessWasKilled() throws Exception {
		String site = SiteServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// the killed process never reached onDestroy; the app starts in a new one
		AppUtil.saveRecord(app, Constant.ISON, "true");
		app.onCreate();
		app.sendBroadcast(push(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", site + "sale.html"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IndexScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
