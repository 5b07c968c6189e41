package com.erp.service.util.net;

import java.io.File;

/**
 * Receives the running count of bytes of file sent so far.
 */
public interface UploadProgressListener {
	void transferred(long num, File file);
}
