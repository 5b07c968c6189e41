package com.erp.service.common;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Called by BizJSONRequest on a 401 or 405 reply; what it returns replaces the response.
 */
public interface OnAuthrizationFailListener {
	HttpResponse OnAuthrizationFail(HttpClient client, HttpUriRequest request, HttpResponse response);
}
