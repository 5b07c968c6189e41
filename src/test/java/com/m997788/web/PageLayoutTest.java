package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.screen.R;
import com.m997788.widget.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The page's layout calls: tips, hidden bars, the bottom bar, scroll and zoom control. */
@RunWith(RobolectricTestRunner.class)
public class PageLayoutTest extends OpenPage {

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tipsShowTheirTitleAndOpenTheirUrl() {
		TextView left = activity.findViewById(R.id.index_left_tip);
		assertEquals(View.GONE, left.getVisibility());
		android.showLeftTip("首页", "http://127.0.0.1/home");
		android.showLeftTipMaster("店铺", "http://127.0.0.1/shop");
		android.showRightTip("+", "[{\"menu\":\"订单\",\"url\":\"http://127.0.0.1/order\"}]", "1");
		idle();
		assertEquals("首页", left.getText().toString());
		assertEquals(View.VISIBLE, left.getVisibility());
		left.performClick();
		assertEquals("http://127.0.0.1/home", shadowOf(webView).getLastLoadedUrl());
		activity.findViewById(R.id.index_left_tip2).performClick();
		assertEquals("http://127.0.0.1/shop", shadowOf(webView).getLastLoadedUrl());
		TextView right = activity.findViewById(R.id.index_right_tip);
		assertEquals("+", right.getText().toString());
	}

	@Test
	public void barsHideOnRequest() {
		View top = activity.findViewById(R.id.index_top);
		View bottom = activity.findViewById(R.id.index_bottom);
		android.hidden_app_nav(0);
		idle();
		assertTrue(IndexScreenActivity.isWebControl);
		assertEquals(View.GONE, bottom.getVisibility());
		android.hidden_app_nav(1);
		idle();
		assertEquals(View.VISIBLE, bottom.getVisibility());
		android.hiddenTop();
		android.hiddenBottom();
		idle();
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
	}

	@Test
	public void scrollZoomAndPullControl() {
		PullToRefreshLayout layout = activity.findViewById(R.id.index_refresh);
		android.android_scroll_all_ctrl("0");
		android.is_zoom_screen(1);
		idle();
		assertFalse(webView.getSettings().supportZoom());
		assertTrue(drags(layout, 0, 200));
		assertTrue(drags(layout, 200, 0));
		android.android_scroll_horizontal_ctrl("1");
		android.android_scroll_vertical_ctrl("1");
		idle();
		assertFalse(drags(layout, 200, 0));
		// the page is at its top: a long pull down reloads it
		assertTrue(drags(layout, 0, 200));
		layout.onTouchEvent(event(MotionEvent.ACTION_UP, 0, 200));
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	/** Whether the layout takes over a drag by (dx, dy) from the page. */
	private static boolean drags(PullToRefreshLayout layout, float dx, float dy) {
		layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
		return layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, dx, dy));
	}

	@Test
	public void turningThePhoneKeepsThePage() {
		ActivityController<IndexScreenActivity> controller = Robolectric.buildActivity(IndexScreenActivity.class).setup();
		WebView page = controller.get().findViewById(R.id.index_webview);
		page.loadUrl(site + "order.html");
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertSame(page, controller.get().findViewById(R.id.index_webview));
		assertEquals(site + "order.html", shadowOf(page).getLastLoadedUrl());
	}

	private static MotionEvent event(int action, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 10 + dx, 10 + dy, 0);
	}
}
