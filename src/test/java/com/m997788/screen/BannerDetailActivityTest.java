package com.m997788.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Banner job: a caller opens the banner's page for a result; Back returns RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class BannerDetailActivityTest {

	@Test
	public void bannerPageOpensAndBackAnswersOk() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		BannerDetailActivity.toBannerDetailActivity(caller, "https://example.com/banner/7.html", 5);
		Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;

		ActivityController<BannerDetailActivity> banner = Robolectric.buildActivity(BannerDetailActivity.class, opened).setup();
		assertEquals("https://example.com/banner/7.html", shadowOf((WebView) banner.get().findViewById(R.id.wb)).getLastLoadedUrl());
		banner.get().onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(banner.get()).getResultCode());
	}
}
