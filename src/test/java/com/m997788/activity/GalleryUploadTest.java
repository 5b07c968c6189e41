package com.m997788.activity;

import static com.m997788.activity.PhotoJobs.jpeg;
import static com.m997788.activity.PhotoJobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.m997788.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import stubserver.SiteServer;
import stubserver.UploadEndpoint;

/** Gallery job: pictures picked in the system picker go from the main screen to the upload screen and the site. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryUploadTest {

	@Test
	public void pickedPicturesAreResizedAndUploaded() throws Exception {
		IndexScreenActivity index = PhotoJobs.openIndex();
		UploadInfoScreenActivity upload = pickAndUpload(index,
				"url=" + SiteServer.start() + "upload&num=0&max_num=5&user_name=tester&appPicType=1",
				"content://media/external/images/media/21", "content://media/external/images/media/22",
				"content://media/external/images/media/23");
		// as on a busy device: every picture is compressed and queued before the screen handles the first upload message
		Field queued = UploadInfoScreenActivity.class.getDeclaredField("queuedCount");
		queued.setAccessible(true);
		for (int i = 0; i < 3000 && queued.getInt(upload) < 3; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		waitFor(upload::isFinishing);
		assertEquals(1, PhotoJobs.reloads(index));
		// the long side is brought down to 1800; only the big picture is sent (appPicType 1)
		assertArrayEquals(new int[]{1800, 1350}, BitmapUtils.computeSize(new File(UploadEndpoint.DIR, "21-bigPic.jpg")));
		assertTrue(new File(UploadEndpoint.DIR, "22-bigPic.jpg").isFile());
		assertTrue(new File(UploadEndpoint.DIR, "23-bigPic.jpg").isFile());
		assertFalse(new File(UploadEndpoint.DIR, "21-smlPic.jpg").exists());
	}

	@Test
	public void unreachableSiteFailsTheUploadAfterOneRetry() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		IndexScreenActivity index = PhotoJobs.openIndex();
		List<String> broadcasts = PhotoJobs.listen(index.getApplication());
		pickAndUpload(index, "url=http://127.0.0.1:" + closedPort + "/upload&num=0&max_num=5",
				"content://media/external/images/media/31");

		waitFor(() -> broadcasts.contains("3:网络异常，上传失败"));
		assertFalse(broadcasts.toString(), broadcasts.contains("2:上传成功"));
		assertEquals(0, PhotoJobs.reloads(index));
		assertFalse(new File(UploadEndpoint.DIR, "31-bigPic.jpg").exists());
	}

	/** The page's openMenu with the gallery (flag 3); the system picker gives back these pictures. */
	private static UploadInfoScreenActivity pickAndUpload(IndexScreenActivity index, String params, String... picked)
			throws Exception {
		File[] earlier = UploadEndpoint.DIR.listFiles();
		for (int i = 0; earlier != null && i < earlier.length; i++) {
			earlier[i].delete();
		}
		Intent pick = PhotoJobs.openMenu(index, params, 3);
		assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
		ClipData clip = null;
		for (String uri : picked) {
			shadowOf(index.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(jpeg(2400, 1800)));
			if (clip == null) {
				clip = ClipData.newRawUri("", Uri.parse(uri));
			} else {
				clip.addItem(new ClipData.Item(Uri.parse(uri)));
			}
		}
		Intent result = new Intent();
		result.setClipData(clip);
		shadowOf(index).receiveResult(pick, Activity.RESULT_OK, result);

		Intent upload = shadowOf(index).getNextStartedActivity();
		assertEquals(picked.length, upload.getStringArrayListExtra("UPLOAD_IMAGE").size());
		return Robolectric.buildActivity(UploadInfoScreenActivity.class, PhotoJobs.delivered(upload)).setup().get();
	}
}
