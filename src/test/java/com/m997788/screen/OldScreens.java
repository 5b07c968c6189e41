package com.m997788.screen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures on the card and the upload progress screen, for the tests of the old screens (waiting and broadcasts: activity.PhotoJobs). */
final class OldScreens {

	/** Writes a one-colour JPEG of the given size, making its folder. */
	static File jpeg(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 110, 190));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Opens the upload progress screen that an old screen started; returns its list of records. */
	static ListView progressList(Intent started) {
		assertEquals(UploadInfoScreen.class.getName(), started.getComponent().getClassName());
		UploadInfoScreen screen = Robolectric.buildActivity(UploadInfoScreen.class, started).setup().get();
		return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}
}
