package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		try (ServerSocket host = new ServerSocket(0); ServerSocket other = new ServerSocket(0)) {
			android.is_check_network(request(host));
			android.is_check_network(request(host));
			assertEquals("正在检测", ShadowToast.getTextOfLatestToast());

			String posted = lastPost(host);
			assertTrue(posted, posted.contains("诊断域名: 127.0.0.1"));
			assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:net_log(\""));

			// once done, a new check may start, and posts only its own lines
			android.is_check_network(request(other));
			posted = lastPost(other);
			assertFalse(posted, posted.contains("TCP连接 " + host.getLocalPort() + ": "));

			// closed, too
			ShadowToast.reset();
			android.is_check_network(request(host));
			android.is_check_network_close(1);
			android.is_check_network(request(host));
			android.is_check_network_close(1);
			assertNotEquals("正在检测", ShadowToast.getTextOfLatestToast());
		}
	}

	private static String request(ServerSocket host) throws Exception {
		return URLEncoder.encode("{\"is_check\":\"1\",\"callback\":\"net_log\",\"url\":[{\"daname\":\"127.0.0.1:"
				+ host.getLocalPort() + "\"}]}", "utf-8");
	}

	/** The latest diagnosis posted to the site, once it holds this host's TCP line. */
	private static String lastPost(ServerSocket host) throws Exception {
		String post = "";
		for (int i = 0; i < 200 && !post.contains("TCP连接 " + host.getLocalPort() + ": "); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			String[] posts = SiteServer.posted("/api/check_network_data.php").split("\n");
			post = URLDecoder.decode(posts[posts.length - 1], "utf-8");
		}
		assertTrue(post, post.contains("TCP连接 " + host.getLocalPort() + ": "));
		return post;
	}
}
