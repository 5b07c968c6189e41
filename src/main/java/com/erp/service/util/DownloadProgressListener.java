package com.erp.service.util;

/**
 * Called after each block written: its length, the position reached and the total size.
 */
public interface DownloadProgressListener {
	void transferred(int len, long position, long total);
}
