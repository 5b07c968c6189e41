package com.m997788;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m997788.config.Constant;
import com.m997788.screen.R;
import com.m997788.util.PreferenceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.SiteServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): `mvn -B test -Dtest=AppRun`. With the site stand-in running, it
 * runs the app in Robolectric from its manifest: SysApplication, then the launcher activity, as
 * a user who agrees to the privacy terms and allows the permissions, through to the main screen.
 * It prints each screen reached and saves a PNG of it under target/screens/. Then it starts the
 * app again with the start-page pictures in place and taps "skip" on the countdown. The normal
 * test run leaves it out (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	private static final File SCREENS = new File("target/screens");
	private int shot;

	@Test
	public void run() throws Exception {
		System.out.println("Site stand-in: " + SiteServer.start());
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_MEDIA_LOCATION");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(app, launcher.activityInfo.name);

		ActivityController<? extends Activity> start = launch(launch);
		Dialog consent = ShadowDialog.getLatestDialog();
		if (consent != null && consent.isShowing()) {
			save("consent", consent.getWindow().getDecorView());
			consent.findViewById(R.id.agree).performClick();
			System.out.println("  agreed to the privacy policy and user agreement");
		}
		follow(start);

		// Android 10+ (and Robolectric) refuse DownloadManager's folder "997788", so the pictures
		// are put where that download would have put them.
		for (String key : new String[]{"KEY_START_PAGE", "KEY_BANNER_PAGE"}) {
			String url = PreferenceImpl.getPreference(app).getString(key);
			File to = new File(Constant.CACHE_PATH, url.substring(url.lastIndexOf('/') + 1));
			to.getParentFile().mkdirs();
			try (InputStream in = new URL(url).openStream()) {
				Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			System.out.println("Start-page picture " + url + " in " + to);
		}
		System.out.println("Second start:");
		ActivityController<? extends Activity> again = launch(launch);
		View skip = again.get().findViewById(R.id.llyt_skip);
		waitFor(() -> skip.getVisibility() == View.VISIBLE, 10000);
		idle(300);
		save(again.get().getClass().getSimpleName() + "-countdown", again.get().getWindow().getDecorView());
		skip.performClick();
		System.out.println("  tapped skip");
		follow(again);
		System.out.println("Screens saved in " + SCREENS.getAbsolutePath());
	}

	private ActivityController<? extends Activity> launch(Intent intent) throws Exception {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		idle(300);
		screen(c.get());
		return c;
	}

	/** Follows the activities each one starts, ending those that finish, until none starts another. */
	private void follow(ActivityController<? extends Activity> c) throws Exception {
		while (true) {
			Intent next = null;
			for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
				idle(100);
				next = shadowOf(c.get()).getNextStartedActivity();
			}
			if (c.get().isFinishing()) {
				c.pause().stop().destroy();
			}
			if (next == null) {
				return;
			}
			c = launch(next);
		}
	}

	private void screen(Activity a) throws Exception {
		String url = a.getIntent().getStringExtra("url");
		System.out.println("Screen: " + a.getClass().getName() + (url != null ? " (url \"" + url + "\")" : ""));
		save(a.getClass().getSimpleName(), a.getWindow().getDecorView());
		printPages(a.getWindow().getDecorView());
	}

	/** WebView draws nothing here: say which page each one loaded. */
	private static void printPages(View v) {
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
			System.out.println("  page loaded: " + shadowOf((WebView) v).getLastLoadedUrl());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printPages(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** Lets time pass: the main looper runs while the background threads work. */
	private static void idle(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			idle(50);
		}
	}

	private void save(String name, View v) throws Exception {
		SCREENS.mkdirs();
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
		try (OutputStream os = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("  saved " + f.getPath());
	}
}
