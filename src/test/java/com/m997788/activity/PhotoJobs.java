package com.m997788.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;

import com.m997788.config.Constant;
import com.m997788.screen.R;
import com.m997788.util.UIUtils;
import com.m997788.web.HtmlInterface;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.SiteServer;

/** What the photo tests (and those of the old screens) share: pictures as a camera or gallery holds them, waiting, the app's broadcasts. */
public final class PhotoJobs {

	/** A JPEG of the given size: a coloured picture with a stripe, as a camera gives. */
	static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(40, 110, 190));
		Paint paint = new Paint();
		paint.setColor(Color.YELLOW);
		canvas.drawRect(0, 0, width / 4f, height, paint);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** The intent as the system hands it to the next screen: through a parcel, so lists are copies. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Runs the main looper while background work goes on, until done (at most 60 s). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60_000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Opens the main screen with its page and lets the photo permissions be granted. */
	static IndexScreenActivity openIndex() throws Exception {
		SiteServer.start();
		// a new app: no earlier tap for the page's double-tap guard (the test clock starts again at 100 ms)
		Field lastClick = UIUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, Long.MIN_VALUE / 2);
		IndexScreenActivity index = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
		shadowOf(index.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION);
		return index;
	}

	/** The page's call android.openMenu(wapActionType 1, params, flag, needWater 0); returns the screen it opens. */
	static Intent openMenu(IndexScreenActivity index, String params, int flag) throws InterruptedException {
		WebView web = index.findViewById(R.id.index_webview);
		((HtmlInterface) shadowOf(web).getJavascriptInterface("android")).openMenu(1, params, flag, 0);
		waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		return shadowOf(index).getNextStartedActivity();
	}

	/** The page is loaded again (how it learns that the upload is done). */
	static int reloads(IndexScreenActivity index) {
		return shadowOf((WebView) index.findViewById(R.id.index_webview)).getReloadInvocations();
	}

	/** Records every Constant.ACTION_STOA broadcast as "operation:desc". */
	public static List<String> listen(Context context) {
		List<String> seen = new CopyOnWriteArrayList<>();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				seen.add(intent.getIntExtra("operation", -1) + ":" + intent.getStringExtra("desc"));
			}
		}, new IntentFilter(Constant.ACTION_STOA), Context.RECEIVER_NOT_EXPORTED);
		return seen;
	}
}
