package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.m997788.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat Pay and Alipay keep the order as records and go to their pay SDKs, which answer unpaid; then the page's return URL opens. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends OpenPage {

	@Test
	public void weChatPayKeepsTheOrderAndIsNotPaid() {
		android.payWxMoney("会员", "", "NO1", "u1", "http://127.0.0.1/back", "http://127.0.0.1/notify");
		assertEquals("订单数据未填写完整，无法支付", ShadowToast.getTextOfLatestToast());
		android.payWxMoney("会员", "0.01", "NO1", "u1", "http://127.0.0.1/back", "http://127.0.0.1/notify");
		assertEquals("NO1", AppUtil.getRecord(activity, "POI"));
		assertEquals("u1", AppUtil.getRecord(activity, "PUI"));
		assertEquals("0.01", AppUtil.getRecord(activity, "PA"));
		assertEquals("会员", AppUtil.getRecord(activity, "PPN"));
		assertEquals("http://127.0.0.1/back", AppUtil.getRecord(activity, "PBU"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1/back", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void alipayKeepsTheOrderAndIsNotPaid() throws Exception {
		android.payZfbMoney("会员", "0.01", "NO2", "u2", "http://127.0.0.1/back", "http://127.0.0.1/notify", "ext");
		assertEquals("NO2", AppUtil.getRecord(activity, "POI"));
		assertEquals("ext", AppUtil.getRecord(activity, "PBJ"));
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1/back", shadowOf(webView).getLastLoadedUrl());
	}
}
