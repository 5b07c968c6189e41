package com.m997788.tool.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 读取存储卡上含图片的文件夹
 */
public class ImageProvider {

	public ImageProvider(Context context) {
	}

	/**
	 * 每个含图片的文件夹一项（隐藏文件夹除外），按路径排序
	 */
	public ArrayList<Image> getFolderList() {
		ArrayList<Image> list = new ArrayList<Image>();
		addFolders(Environment.getExternalStorageDirectory(), list);
		return list;
	}

	private void addFolders(File dir, ArrayList<Image> list) {
		File[] files = dir.listFiles();
		if (files == null) return;
		Arrays.sort(files);
		String first = null;
		int num = 0;
		for (File f : files) {
			if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				if (first == null) first = f.getAbsolutePath();
				num++;
			}
		}
		if (num > 0) list.add(new Image(first, dir.getName(), num));
		for (File f : files) {
			if (f.isDirectory() && !f.getName().startsWith(".")) addFolders(f, list);
		}
	}
}
