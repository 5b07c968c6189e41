/* Stand-in for the com.imagemanager image cache (see CacheService): the images of one folder. */
package com.imagemanager.util;

import java.util.ArrayList;

public class MediaSet {
	public boolean isDcim;
	private final ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	public ArrayList<MediaItem> getItems() {
		return items;
	}
}
