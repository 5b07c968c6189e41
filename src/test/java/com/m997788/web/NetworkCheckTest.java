package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;

import stubserver.SiteServer;

/** is_check_network diagnoses the site and the page's hosts, streams the log and posts it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest extends OpenPage {

	@Test
	public void diagnosisIsStreamedToThePageAndPostedToTheSite() throws Exception {
		try (ServerSocket host = new ServerSocket(0)) {
			String target = "127.0.0.1:" + host.getLocalPort();
			String request = "{\"is_check\":\"1\",\"callback\":\"net_log\",\"url\":[{\"daname\":\"" + target + "\"}]}";
			android.is_check_network(URLEncoder.encode(request, "utf-8"));
			android.is_check_network(URLEncoder.encode(request, "utf-8"));
			assertEquals("正在检测", ShadowToast.getTextOfLatestToast());

			String posted = "";
			for (int i = 0; i < 200 && !posted.contains("TCP连接 " + host.getLocalPort() + ": "); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				posted = URLDecoder.decode(SiteServer.posted("/api/check_network_data.php"), "utf-8");
			}
			assertTrue(posted, posted.contains("TCP连接 " + host.getLocalPort() + ": "));
			assertTrue(posted, posted.contains("诊断域名: 127.0.0.1"));
			assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:net_log(\""));

			// once done, or closed, a new check may start
			ShadowToast.reset();
			android.is_check_network(URLEncoder.encode(request, "utf-8"));
			android.is_check_network_close(1);
			android.is_check_network(URLEncoder.encode(request, "utf-8"));
			android.is_check_network_close(1);
			assertNotEquals("正在检测", ShadowToast.getTextOfLatestToast());
		}
	}
}
