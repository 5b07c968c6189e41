package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** share hands the page's title, text and link to the share sheet; an incomplete share is dropped. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends OpenPage {

	@Test
	public void pageIsShared() throws Exception {
		android.share("小店", "", "http://127.0.0.1/shop", "http://127.0.0.1/a.png", "1");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		android.share("小店", "好店推荐", "http://127.0.0.1/shop", "http://127.0.0.1/a.png", "1");
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("小店", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("好店推荐\nhttp://127.0.0.1/shop", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
