/*
 * Chainable builder of name/value pairs for query strings or form bodies; pairs keep insertion
 * order and duplicates are allowed. toNameValuePairs hands back the backing list itself, so
 * changes made through it show up here.
 */
package com.erp.service.util.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpParams {

	private List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

	public HttpParams() {

	}

	public HttpParams(String key, String value) {
		this.add(key, value);
	}

	public HttpParams(List<NameValuePair> nameValuePairList) {
		this.addAll(nameValuePairList);
	}

	public HttpParams add(String key, String value) {
		this.nameValuePairList.add(new BasicNameValuePair(key, value));
		return this;
	}

	public HttpParams addAll(List<NameValuePair> nameValuePairList) {
		this.nameValuePairList.addAll(nameValuePairList);
		return this;
	}

	public List<NameValuePair> toNameValuePairs() {
		return nameValuePairList;
	}
}
