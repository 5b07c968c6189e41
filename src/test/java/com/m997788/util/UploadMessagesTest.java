package com.m997788.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SiteServer;

/** The upload screens' messages: told as toasts, and the page that waits for the result reloads. */
@RunWith(RobolectricTestRunner.class)
public class UploadMessagesTest {

	@Test
	public void uploadEndReloadsTheWaitingPage() throws Exception {
		SiteServer.start();
		IndexScreenActivity index = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
		WebView webView = index.findViewById(R.id.index_webview);

		AppUtil.sendMesToActivity(index, 2, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(webView).getReloadInvocations());

		AppUtil.saveRecord(index, "refreshWeb", "1");
		AppUtil.sendMesToActivity(index, 2, "上传成功");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertEquals("", AppUtil.getRecord(index, "refreshWeb"));

		AppUtil.sendMesToActivity(index, 3, "\\u56fe\\u7247\\u592a\\u5927");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("图片太大", ShadowToast.getTextOfLatestToast());
		AppUtil.sendMesToActivity(index, 999, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
	}
}
