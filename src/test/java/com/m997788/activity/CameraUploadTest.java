package com.m997788.activity;

import static com.m997788.activity.PhotoJobs.delivered;
import static com.m997788.activity.PhotoJobs.jpeg;
import static com.m997788.activity.PhotoJobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.SiteServer;
import stubserver.UploadEndpoint;

/** Camera job: shots, a thumbnail deleted, a picture rotated and browsed, then the upload to the site. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraUploadTest.DeviceCamera.class)
public class CameraUploadTest {

	/** Robolectric's camera, giving a JPEG of the set picture size a moment later, as a device does. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			Camera.Size size = getParameters().getPictureSize();
			byte[] data = jpeg(size.width, size.height);
			new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(data, null));
		}
	}

	private String site;

	@Before
	public void setUp() throws Exception {
		site = SiteServer.start();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
	}

	@Test
	public void shotsAreEditedBrowsedAndUploadedToTheSite() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// what the page's openMenu(1, params, 1, 0) records before it opens the camera
		AppUtil.saveRecord(app, "wapActionType", "1");
		AppUtil.saveRecord(app, "operation", "1");
		AppUtil.saveRecord(app, "params", "url=" + site + "upload&num=1&max_num=4&user_name=tester");
		AppUtil.saveRecord(app, "needWater", "false");
		List<String> broadcasts = PhotoJobs.listen(app);

		CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
		TextView shutter = camera.findViewById(R.id.tv_camera);
		assertEquals("3", shutter.getText().toString());
		shoot(camera);
		shoot(camera);
		assertEquals("1", shutter.getText().toString());

		RecyclerView thumbnails = camera.findViewById(R.id.listView);
		thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, thumbnails.getAdapter().getItemCount());
		assertEquals("2", shutter.getText().toString());

		camera.findViewById(R.id.iv_edit).performClick();
		Intent editIntent = shadowOf(camera).getNextStartedActivity();
		String path = editIntent.getStringArrayListExtra("sImageList").get(0);
		File photo = new File(path);
		assertArrayEquals(new int[]{320, 426}, BitmapUtils.computeSize(photo));
		EditImagesActivity edit = Robolectric.buildActivity(EditImagesActivity.class, delivered(editIntent)).setup().get();
		RecyclerView grid = edit.findViewById(R.id.rv_edit);
		grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_rotate).performClick();
		waitFor(() -> BitmapUtils.computeSize(photo)[0] == 426);

		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		ImagesBrowseActivity browse = Robolectric.buildActivity(ImagesBrowseActivity.class,
				delivered(shadowOf(edit).getNextStartedActivity())).setup().get();
		assertEquals("1/1", ((TextView) browse.findViewById(R.id.txv_pager_number)).getText().toString());

		edit.findViewById(R.id.btn_save).performClick();
		shadowOf(camera).receiveResult(editIntent, Activity.RESULT_OK, delivered(shadowOf(edit).getResultIntent()));
		camera.findViewById(R.id.iv_upload).performClick();
		Intent uploadIntent = shadowOf(camera).getNextStartedActivity();
		assertEquals(new ArrayList<>(List.of(path)), uploadIntent.getStringArrayListExtra("UPLOAD_IMAGE"));

		UploadInfoScreenActivity upload = Robolectric.buildActivity(UploadInfoScreenActivity.class, delivered(uploadIntent)).setup().get();
		waitFor(upload::isFinishing);
		String name = photo.getName().replace(".jpeg", "");
		assertArrayEquals(new int[]{426, 320}, BitmapUtils.computeSize(new File(UploadEndpoint.DIR, name + "-bigPic.jpg")));
		assertArrayEquals(new int[]{240, 240}, BitmapUtils.computeSize(new File(UploadEndpoint.DIR, name + "-smlPic.jpg")));
		assertTrue(broadcasts.toString(), broadcasts.contains("2:上传成功"));
	}

	/** Taps the shutter, lets the picture arrive, and waits out the shutter's 800 ms pause. */
	private static void shoot(CustomCameraActivity camera) {
		camera.findViewById(R.id.tv_camera).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
	}
}
