/*
 * Method names that NDHttpRequest.send compares, without regard to case, with requestMethod.
 */
package com.erp.service.util.net;

public class RequestMethod {
	public static final String GET="GET";
	public static final String POST="POST";
}
