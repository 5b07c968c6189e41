package com.m997788.web;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.screen.R;

import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.SiteServer;

/** What the page tests share: the main screen open on the site stand-in, and the bridge the page calls. */
abstract class OpenPage {

	protected String site;
	protected IndexScreenActivity activity;
	protected WebView webView;
	protected HtmlInterface android;

	@Before
	public void open() throws Exception {
		site = SiteServer.start();
		activity = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
		webView = activity.findViewById(R.id.index_webview);
		android = (HtmlInterface) shadowOf(webView).getJavascriptInterface("android");
	}
}
