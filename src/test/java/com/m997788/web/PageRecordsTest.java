package com.m997788.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.m997788.activity.IndexScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.SiteServer;

/** What the page leaves behind: a saved picture, the callback flag, the crash (history rows: HistoryUrlScreenActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class PageRecordsTest extends OpenPage {

	@Test
	public void pressedPictureIsSaved() throws Exception {
		File saved = new File(Environment.getExternalStorageDirectory(), "shopsite/pic.png");
		android.app_pic_press(site + "images/pic.png");
		for (int i = 0; i < 100 && !"图片保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(Files.readAllBytes(new File(SiteServer.DATA, "images/pic.png").toPath()),
				Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void callbackFlagAndExit() {
		IndexScreenActivity.isCallback = false;
		android.is_callback(1);
		assertTrue(IndexScreenActivity.isCallback);
		android.is_exit(1);
		assertThrows(ArithmeticException.class, () -> shadowOf(Looper.getMainLooper()).idle());
	}
}
