/*
 * Stand-in for the R class of the uCrop library that PictureSelector brings (not served): its ids
 * point at the app's resources, as a library's R does once the app is built.
 */
package com.yalantis.ucrop;

public final class R {
	public static final class color {
		public static final int ucrop_color_grey = com.m997788.screen.R.color.ucrop_color_grey;
	}

	public static final class id {
		public static final int iv_photo = com.m997788.screen.R.id.iv_photo;
		public static final int iv_delete = com.m997788.screen.R.id.iv_delete;
	}
}
