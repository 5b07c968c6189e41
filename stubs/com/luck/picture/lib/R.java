/*
 * Stand-in for the R class of the PictureSelector library (not served): its ids point at the app's
 * resources, as a library's R does once the app is built.
 */
package com.luck.picture.lib;

public final class R {
	public static final class layout {
		public static final int picture_adapter_photo_list = com.m997788.screen.R.layout.picture_adapter_photo_list;
	}
}
