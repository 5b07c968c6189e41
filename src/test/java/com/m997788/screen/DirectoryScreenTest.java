package com.m997788.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.imagemanager.util.CacheService;
import com.m997788.tool.media.Image;
import com.m997788.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Folder job: picture folders on the card are listed; a chosen one joins the album's folders, a DCIM one can't be changed. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryScreenTest {

	@Test
	public void choosingAFolderAddsItToTheAlbumAndIsKept() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File trip = new File(root, "Pictures/trip");
		trip.mkdirs();
		new File(trip, "b.jpg").createNewFile();
		new File(trip, "c.png").createNewFile();
		new File(trip, "notes.txt").createNewFile();
		new File(root, "DCIM/Camera").mkdirs();
		new File(root, "DCIM/Camera/a.jpg").createNewFile();

		ListView list = open().findViewById(R.id.ds_listview);
		Image camera = (Image) list.getItemAtPosition(1);
		Image pictures = (Image) list.getItemAtPosition(2);
		assertEquals("Camera", camera.getTitle());
		assertEquals(2, pictures.getPhotoNum());

		list.performItemClick(null, 1, 1);
		assertEquals("dcim所属文件夹不允许操作", ShadowToast.getTextOfLatestToast());
		assertFalse(camera.isCheck());
		list.performItemClick(null, 2, 2);
		assertTrue(pictures.isCheck());
		assertEquals(";" + trip.getPath() + ":", AppUtil.getRecord(RuntimeEnvironment.getApplication(), "directoryConfig"));
		assertTrue(CacheService.dcimFolderList.contains(trip.getPath()));

		list = open().findViewById(R.id.ds_listview);
		assertTrue(((Image) list.getItemAtPosition(2)).isCheck());
		list.performItemClick(null, 2, 2);
		assertEquals("", AppUtil.getRecord(RuntimeEnvironment.getApplication(), "directoryConfig"));
		assertFalse(CacheService.dcimFolderList.contains(trip.getPath()));
	}

	private static DirectoryScreen open() {
		return Robolectric.buildActivity(DirectoryScreen.class).setup().get();
	}
}
