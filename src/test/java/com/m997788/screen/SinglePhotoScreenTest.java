package com.m997788.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.m997788.activity.PhotoJobs;
import com.m997788.db.UploadProData;
import com.m997788.util.AppUtil;
import com.m997788.util.BitmapUtils;
import com.m997788.util.ImageUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import stubserver.SiteServer;
import stubserver.UploadEndpoint;

/** Single photo job: the photo taken is shown, turned as asked and uploaded, big and small, to the page's folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoScreenTest {

	@Test
	public void turnedPhotoIsUploaded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File photo = OldScreens.jpeg(new File(app.getFilesDir(), "photo.jpg"), 800, 600);
		String site = SiteServer.start();
		AppUtil.saveRecord(app, "singlePhoto", photo.getPath());
		AppUtil.saveRecord(app, "operation", "1");
		AppUtil.saveRecord(app, "params", "url=" + site + "upload&name=trip&num=0&max_num=5&maxsize=300");
		new ImageUpload(app);
		List<String> seen = PhotoJobs.listen(app);
		long start = System.currentTimeMillis();

		SinglePhotoScreen screen = Robolectric.buildActivity(SinglePhotoScreen.class).setup().get();
		ImageView image = screen.findViewById(R.id.sps_iv_image1);
		assertEquals(800, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
		screen.findViewById(R.id.sps_btn_roll).performClick();
		Bitmap turned = ((BitmapDrawable) image.getBackground()).getBitmap();
		assertEquals(600, turned.getWidth());

		screen.findViewById(R.id.sps_btn_submit_2).performClick();
		ListView progress = OldScreens.progressList(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
		PhotoJobs.waitFor(() -> seen.contains("2:上传成功"));
		assertEquals(1, progress.getAdapter().getCount());
		assertEquals(1, ((UploadProData) progress.getAdapter().getItem(0)).getCur());
		File[] big = UploadEndpoint.DIR.listFiles((dir, name) -> name.endsWith("-bigPic.jpg")
				&& name.matches("\\d+-.*") && Long.parseLong(name.substring(0, name.indexOf('-'))) >= start);
		assertEquals(1, big.length);
		assertArrayEquals(new int[] {600, 800}, BitmapUtils.computeSize(big[0]));
		assertTrue(new File(UploadEndpoint.DIR, big[0].getName().replace("bigPic", "smlPic")).isFile());
	}

	@Test
	public void withoutASizeLimitThePhotoKeepsItsSize() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppUtil.saveRecord(app, "singlePhoto", OldScreens.jpeg(new File(app.getFilesDir(), "photo.jpg"), 800, 600).getPath());
		AppUtil.saveRecord(app, "operation", "1");
		AppUtil.saveRecord(app, "params", "name=trip");
		new ImageUpload(app);
		SinglePhotoScreen screen = Robolectric.buildActivity(SinglePhotoScreen.class).setup().get();
		ImageView image = screen.findViewById(R.id.sps_iv_image1);
		assertEquals(800, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
	}
}
