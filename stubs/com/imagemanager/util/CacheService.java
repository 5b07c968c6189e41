/*
 * Stand-in for the com.imagemanager image cache, which no registry serves. It keeps no cache: each
 * load lists the image files of the DCIM folders (the device's DCIM folder, the folders under it
 * and those added with addDcimFolder), one set a folder, newest first unless set to ascending.
 */
package com.imagemanager.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CacheService {
	public static final ArrayList<String> dcimFolderList = new ArrayList<String>();
	private static boolean sAsc;

	public static void addDcimFolder(String folder) {
		if (!dcimFolderList.contains(folder)) dcimFolderList.add(folder);
	}

	public static void delDcimFolder(String folder) {
		dcimFolderList.remove(folder);
	}

	public static void setImageOrderAsc(boolean asc) {
		sAsc = asc;
	}

	/** Nothing is kept between loads, so there is nothing to mark or rebuild. */
	public static void computeDirtySets(Context context) {
	}

	public static void startCache(Context context, boolean force) {
	}

	public static boolean isCacheReady(boolean onlyMediaSets) {
		return true;
	}

	public static ArrayList<MediaSet> loadMediaSets(boolean images, boolean videos) {
		ArrayList<File> folders = new ArrayList<File>();
		addTree(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folders);
		for (String f : dcimFolderList) {
			if (!folders.contains(new File(f))) folders.add(new File(f));
		}
		ArrayList<MediaSet> sets = new ArrayList<MediaSet>();
		for (File folder : folders) {
			File[] files = folder.listFiles();
			if (!images || files == null) continue;
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					int c = Long.compare(a.lastModified(), b.lastModified());
					return sAsc ? c : -c;
				}
			});
			MediaSet set = new MediaSet();
			set.isDcim = true;
			for (File f : files) {
				if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
					MediaItem item = new MediaItem();
					item.mFilePath = f.getAbsolutePath();
					item.mRotation = rotation(item.mFilePath);
					set.getItems().add(item);
				}
			}
			if (set.getItems().size() > 0) sets.add(set);
		}
		return sets;
	}

	private static void addTree(File dir, ArrayList<File> out) {
		File[] files = dir.listFiles();
		if (files == null) return;
		out.add(dir);
		for (File f : files) {
			if (f.isDirectory() && !f.getName().startsWith(".")) addTree(f, out);
		}
	}

	private static float rotation(String path) {
		try {
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
					: o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (IOException e) {
			return 0;
		}
	}
}
