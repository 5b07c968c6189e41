package com.m997788.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import stubserver.SiteServer;

/** The main screen's web clients: bars and progress follow the page; a failed page is reported. */
@RunWith(RobolectricTestRunner.class)
public class HtmlWebViewClientTest {

	@Test
	public void pageLoadDrivesTheScreenAndErrorsAreReported() throws Exception {
		String site = SiteServer.start();
		IndexScreenActivity index = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
		WebView webView = index.findViewById(R.id.index_webview);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		View bottom = index.findViewById(R.id.index_bottom);
		View progress = index.findViewById(R.id.index_progress);

		client.onPageStarted(webView, site + "shop.html", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progress.getVisibility());
		client.onPageFinished(webView, site + "shop.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(site + "shop.html", AppUtil.getRecord(index, "tempUrl"));
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.android.showSource("));

		String failing = site + "gone-" + System.nanoTime() + ".html";
		client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", failing);
		String posted = "";
		for (int i = 0; i < 100 && !posted.contains(failing); i++) {
			Thread.sleep(50);
			posted = URLDecoder.decode(SiteServer.posted("/api/check_network_data.php"), "utf-8");
		}
		assertTrue(posted, posted.contains("{\"get_data\":\"" + failing.replace("/", "\\/") + "   net::ERR_NAME_NOT_RESOLVED\",\"flag\":\"1\"}"));
	}
}
