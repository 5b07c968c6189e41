package com.m997788.tool.media;

/**
 * 图片文件夹：path 为文件夹中的一张图片，title 为文件夹名，photoNum 为图片数量
 */
public class Image {
	private String path;
	private String title;
	private int photoNum;
	private boolean check;

	public Image(String path, String title, int photoNum) {
		this.path = path;
		this.title = title;
		this.photoNum = photoNum;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
