package com.m997788.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.m997788.activity.PhotoJobs;
import com.m997788.db.UploadProData;
import com.m997788.db.UploadProDataDaoImpl;
import com.m997788.util.AppUtil;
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

/** Album job: DCIM pictures chosen in the grid go, big and small, to the folder the page named. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumScreenTest {

	private List<String> seen;

	private static File camera() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
	}

	/** Opens the album for the page's upload to the site stand-in, once it has listed the pictures. */
	private AlbumScreen openAlbum(Application app) throws Exception {
		String site = SiteServer.start();
		AppUtil.saveRecord(app, "wapActionType", "1");
		AppUtil.saveRecord(app, "operation", "1");
		AppUtil.saveRecord(app, "params", "url=" + site + "upload&name=trip&num=3&max_num=5&maxsize=300");
		new ImageUpload(app);
		seen = PhotoJobs.listen(app);
		AlbumScreen album = Robolectric.buildActivity(AlbumScreen.class).setup().get();
		PhotoJobs.waitFor(() -> seen.contains("764:"));
		return album;
	}

	@Test
	public void chosenPicturesAreUploadedWithinTheFolderRoom() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File camera = camera();
		OldScreens.jpeg(new File(camera, "ALB_1.jpg"), 800, 600);
		OldScreens.jpeg(new File(camera, "ALB_2.jpg"), 600, 800);
		AlbumScreen album = openAlbum(app);
		GridView grid = album.findViewById(R.id.as_gridview);
		TextView residue = album.findViewById(R.id.as_tv_residue);
		assertEquals(2, grid.getCount());
		assertEquals("可再传：2张", residue.getText().toString());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		assertEquals("可再传：0张", residue.getText().toString());

		album.findViewById(R.id.as_btn_submit_2).performClick();
		ListView progress = OldScreens.progressList(shadowOf(album).getNextStartedActivity());
		PhotoJobs.waitFor(() -> seen.contains("2:上传成功"));
		assertTrue(album.isFinishing());
		for (String name : new String[] {"ALB_1-bigPic.jpg", "ALB_1-smlPic.jpg", "ALB_2-bigPic.jpg", "ALB_2-smlPic.jpg"}) {
			assertTrue(name, new File(UploadEndpoint.DIR, name).isFile());
		}

		// the progress screen follows the record; cancelling its row deletes it
		assertEquals(1, progress.getAdapter().getCount());
		UploadProData record = (UploadProData) progress.getAdapter().getItem(0);
		assertEquals("2/2 trip", record.getCur() + "/" + record.getTotal() + " " + record.getFileName());
		progress.getAdapter().getView(0, null, progress).findViewById(R.id.ali_btn_close).performClick();
		assertEquals(0, progress.getAdapter().getCount());
		assertNull(new UploadProDataDaoImpl(app).get(record.getId()));
	}

	@Test
	public void aLonePictureCanBeChosenAndUploaded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OldScreens.jpeg(new File(camera(), "ALB_ONE.jpg"), 800, 600);
		AlbumScreen album = openAlbum(app);
		GridView grid = album.findViewById(R.id.as_gridview);
		assertEquals(1, grid.getCount());
		grid.performItemClick(null, 0, 0);

		album.findViewById(R.id.as_btn_submit_2).performClick();
		OldScreens.progressList(shadowOf(album).getNextStartedActivity());
		PhotoJobs.waitFor(() -> seen.contains("2:上传成功"));
		assertTrue(new File(UploadEndpoint.DIR, "ALB_ONE-bigPic.jpg").isFile());
	}
}
