package com.erp.service.util.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Called by NDHttpRequest after each response; a non-null return replaces the response.
 */
public interface OnResponsedListener {
	HttpResponse onResponsed(HttpClient client, HttpUriRequest request, HttpResponse response);
}
