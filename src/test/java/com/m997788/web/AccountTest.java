package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.m997788.activity.LoginScreenActivity;
import com.m997788.util.AppUtil;
import com.m997788.util.PreferenceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SiteServer;

/** The page's account calls: token, user (reported to the site), shop, login, outside login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends OpenPage {

	@Test
	public void savedUserIsReportedToTheSiteWithTheToken() throws Exception {
		String user = "u" + System.nanoTime();
		android.saveToken("tk-" + user);
		android.setShopKeeperId("k1");
		android.setShopFileId("f1");
		android.setfName("小店");
		android.saveUserId(user);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(user, AppUtil.getRecord(activity, "userId"));
		assertEquals(user, PreferenceImpl.getPreference(activity).getString("userId"));
		assertEquals("k1", AppUtil.getRecord(activity, "shopKeeperId"));
		assertEquals("f1", AppUtil.getRecord(activity, "shopFileId"));
		assertEquals("小店", AppUtil.getRecord(activity, "fName"));
		String posted = "";
		for (int i = 0; i < 100 && !posted.contains(user); i++) {
			Thread.sleep(50);
			posted = SiteServer.posted("/api/get_app_info.php");
		}
		assertTrue(posted, posted.contains("\"userId\":\"" + user + "\""));
		assertTrue(posted, posted.contains("\"token\":\"tk-" + user + "\""));
	}

	@Test
	public void loginOpensTheLoginScreenInPlaceOfThisOne() {
		android.login();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginScreenActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("changeUser", next.getStringExtra("key"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void outsideLoginAnswersThePage() {
		android.app_outside_login(0);
		shadowOf(Looper.getMainLooper()).idle();
		// QQ is not installed
		assertEquals("javascript:app_check_callback(0)", shadowOf(webView).getLastLoadedUrl());
		android.app_outside_login(2);
		shadowOf(Looper.getMainLooper()).idle();
		// the sign-in stand-in signs nobody in
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}
}
