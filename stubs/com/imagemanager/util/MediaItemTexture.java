/* Stand-in for the com.imagemanager image cache (see CacheService): decodes an item's thumbnail. */
package com.imagemanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class MediaItemTexture {
	public static class Config {
		public int thumbnailWidth;
		public int thumbnailHeight;
	}

	private final Config mConfig;
	private final MediaItem mItem;

	public MediaItemTexture(Context context, Config config, MediaItem item) {
		mConfig = config;
		mItem = item;
	}

	/** Returns the image cut to the configured size, or null when the file can't be decoded. */
	public Bitmap load() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mItem.mFilePath, o);
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		while (o.outWidth / (o.inSampleSize * 2) >= mConfig.thumbnailWidth
				&& o.outHeight / (o.inSampleSize * 2) >= mConfig.thumbnailHeight) o.inSampleSize *= 2;
		Bitmap b = BitmapFactory.decodeFile(mItem.mFilePath, o);
		return b == null ? null : ThumbnailUtils.extractThumbnail(b, mConfig.thumbnailWidth, mConfig.thumbnailHeight);
	}
}
