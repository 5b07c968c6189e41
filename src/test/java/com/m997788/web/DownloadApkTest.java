package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** downloadApk opens only the shop's own download address in the browser. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest extends OpenPage {

	@Test
	public void onlyTheShopAddressIsOpened() throws Exception {
		android.downloadApk("");
		assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());
		android.downloadApk("http://127.0.0.1/app.apk");
		assertEquals("下载地址不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		android.downloadApk("https://shop.example/app.apk");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://shop.example/app.apk", view.getDataString());
	}
}
