package com.m997788.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.luck.picture.lib.tools.WaterImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** The big picture's rules before upload: sizes capped by shape, tiny ones enlarged, quality lowered to the limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadUtilTest {

	private Application app;

	@Before
	public void noWatermark() {
		app = RuntimeEnvironment.getApplication();
		AppUtil.saveRecord(app, "needWater", "true");
	}

	@Test
	public void longPictureKeepsItsShortSideAt900() throws Exception {
		File out = ImageUploadUtil.getInstance(app).readFromUriBig(picture("long.jpg", 1000, 2400), 0);
		assertArrayEquals(new int[]{900, 2160}, BitmapUtils.computeSize(out));
	}

	@Test
	public void pictureUnderTheLimitIsEnlargedWhenTiny() throws Exception {
		File out = ImageUploadUtil.getInstance(app).readFromUriBig(picture("tiny.jpg", 150, 180), 500);
		assertArrayEquals(new int[]{225, 270}, BitmapUtils.computeSize(out));
	}

	@Test
	public void qualityIsLoweredUntilTheFileFits() throws Exception {
		File in = picture("noisy.jpg", 1600, 1200);
		assertTrue(in.length() > 600 * 1024);
		File out = ImageUploadUtil.getInstance(app).readFromUriBig(in, 200);
		assertArrayEquals(new int[]{1600, 1200}, BitmapUtils.computeSize(out));
		assertTrue(out.length() + " bytes", out.length() <= 250 * 1024);
	}

	@Test
	public void bigPictureIsWrittenInTheCacheDirAfterASmallerOne() throws Exception {
		ImageUploadUtil util = ImageUploadUtil.getInstance(app);
		util.readFromUriBig(picture("noisy.jpg", 1600, 1200), 200);
		File out = util.readFromUriBig(picture("long.jpg", 1000, 2400), 0);
		assertEquals(new File(util.getFileDir(), "b_long.jpg"), out);
	}

	/** The picture library's watermarks: a text wider than the picture is cut to fit, and the deep copy draws its text. */
	@Test
	public void libraryWatermarksDrawOnASmallPicture() {
		Bitmap marked = WaterImageUtil.drawTextToRightBottom(app, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "7788收藏@ab", Color.RED, 30, 5);
		assertEquals(40, marked.getWidth());
		Bitmap copy = new WaterImageUtil().createWatermark(app, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), "7788", 5, 20);
		int[] pixels = new int[400 * 300];
		copy.getPixels(pixels, 0, 400, 0, 0, 400, 300);
		assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p != 0));
	}

	/** A JPEG of random pixels (hard to compress) in the app's files. */
	private File picture(String name, int width, int height) throws Exception {
		Random random = new Random(7);
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0xffffff);
		}
		File file = new File(app.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}
}
