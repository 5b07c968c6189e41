package com.m997788.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.m997788.config.Constant;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.IPreference;
import com.m997788.util.PreferenceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenActivityTest {

	private Application app;
	private IPreference pref;
	private String site;

	@Before
	public void setUp() throws Exception {
		site = SiteServer.start();
		app = RuntimeEnvironment.getApplication();
		pref = PreferenceImpl.getPreference(app);
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION");
	}

	@Test
	public void firstStartAgreesAndReachesTheSiteHome() throws Exception {
		Activity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(consent.isShowing());
		consent.findViewById(R.id.agree).performClick();

		Intent login = nextStarted(start);
		assertEquals(LoginScreenActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("", login.getStringExtra("url"));
		assertEquals("privacyPolicy", pref.getString("PRIVACY_POLICY_PAGE"));
		// menus and start pages fetched from the site and kept
		assertEquals("首页", AppUtil.getRecord(app, "itlt"));
		assertEquals(site + "m/user.php", AppUtil.getRecord(app, "itlu2"));
		assertTrue(AppUtil.getRecord(app, "indexmenu").contains("我的手机图片库"));
		assertEquals(site + "images/banner_page.png", pref.getString("KEY_BANNER_PAGE"));
		assertEquals(3, pref.getInteger("KEY_BANNER_TIME"));

		Activity loginScreen = Robolectric.buildActivity(LoginScreenActivity.class, login).setup().get();
		Intent index = nextStarted(loginScreen);
		assertTrue(loginScreen.isFinishing());
		Activity indexScreen = Robolectric.buildActivity(IndexScreenActivity.class, index).setup().get();
		WebView web = indexScreen.findViewById(R.id.index_webview);
		assertEquals(site, Constant.getURL());
		assertEquals(site, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void deepLinkAfterConsentOpensTheLinkedPageInTheOpenMainScreen() throws Exception {
		pref.put("PRIVACY_POLICY_PAGE", "privacyPolicy");
		ActivityController<IndexScreenActivity> open = Robolectric.buildActivity(IndexScreenActivity.class).setup();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("m997788://" + site + "m/item.php?id=7"));
		Activity start = Robolectric.buildActivity(StartScreenActivity.class, view).setup().get();
		assertNull(ShadowDialog.getLatestDialog());

		Intent login = nextStarted(start);
		assertEquals(site + "m/item.php?id=7", login.getStringExtra("url"));
		// the main screen is singleTask: the open one gets the link
		open.newIntent(nextStarted(Robolectric.buildActivity(LoginScreenActivity.class, login).setup().get()));
		WebView web = open.get().findViewById(R.id.index_webview);
		assertEquals(site + "m/item.php?id=7", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void refusingConsentHoldsTheStartUntilTheTermsAreReadAgain() throws Exception {
		Activity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
		Dialog consent = ShadowDialog.getLatestDialog();
		consent.findViewById(R.id.disagree).performClick();

		Dialog hold = ShadowDialog.getLatestDialog();
		assertFalse(consent.isShowing());
		assertTrue(hold.isShowing());
		idle(3000);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertEquals("", pref.getString("PRIVACY_POLICY_PAGE"));
		assertEquals("", AppUtil.getRecord(app, "indexmenu"));

		hold.findViewById(R.id.look_policy).performClick();
		assertFalse(hold.isShowing());
		assertTrue(consent.isShowing());
	}

	@Test
	public void withoutNetworkItWaitsForReload() throws Exception {
		pref.put("PRIVACY_POLICY_PAGE", "privacyPolicy");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		Activity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

		View empty = start.findViewById(R.id.llyt_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		idle(3000);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertEquals("", AppUtil.getRecord(app, "indexmenu"));

		shadowOf(cm).setActiveNetworkInfo(connected);
		start.findViewById(R.id.tv_reload).performClick();
		Intent login = nextStarted(start);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(LoginScreenActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void relaunchFromTheLauncherOnlyFinishes() throws Exception {
		pref.put("PRIVACY_POLICY_PAGE", "privacyPolicy");
		Intent relaunch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		ActivityController<StartScreenActivity> start = Robolectric.buildActivity(StartScreenActivity.class, relaunch).setup();
		assertTrue(start.get().isFinishing());
		idle(3000);
		assertNull(shadowOf(app).getNextStartedActivity());
		start.destroy();
	}

	/** The next activity that this one starts, letting the main looper and the requests run. */
	private static Intent nextStarted(Activity a) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 15000);
		return next[0];
	}

	private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			idle(50);
		}
	}

	private static void idle(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}
}
