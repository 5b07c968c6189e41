package com.erp.service.util.net;

import java.io.InputStream;

/**
 * A reply as the raw clients hand it back.
 */
public interface IResponseInfo {
	String getEncoding();

	int getStatusCode();

	String getResponseMessage();

	InputStream getInputStream();
}
