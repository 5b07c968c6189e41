package com.m997788;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.m997788.entity.MessageWrap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysApplicationTest {

	private final List<String> messages = new ArrayList<>();

	@Subscribe
	public void onMessage(MessageWrap wrap) {
		messages.add(wrap.message);
	}

	@Test
	public void uncaughtCrashIsReportedToTheSite() throws Exception {
		SiteServer.start();
		String before = SiteServer.posted("/api/check_network_data.php");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("crash-" + System.nanoTime(), new RuntimeException("inner")));

		// The report is posted before the process is killed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		String posted = SiteServer.posted("/api/check_network_data.php");
		String report = URLDecoder.decode(posted.substring(before.length()), "UTF-8");
		assertTrue(report, report.contains("\"flag\":\"2\""));
		assertTrue(report, report.contains("crash-"));
		assertTrue(report, report.contains("Cause: java.lang.RuntimeException: inner"));
	}

	@Test
	public void comingBackToTheForegroundIsPosted() {
		EventBus.getDefault().register(this);
		try {
			ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
			ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
			first.pause().stop();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, messages.size());

			second.stop();
			first.start();
			assertEquals(2, messages.size());
			assertEquals("onFront", messages.get(1));
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}
}
