/* Stand-in for the com.imagemanager image cache (see CacheService): one image file. */
package com.imagemanager.util;

import android.graphics.Bitmap;

public class MediaItem {
	public String mFilePath;
	public float mRotation;
	public Bitmap mThumbnailBitmap;
	public boolean isCheck;
}
