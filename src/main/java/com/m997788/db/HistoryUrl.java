package com.m997788.db;

/**
 * A visited page, one row of the HistoryUrl table; a larger id is a later visit.
 */
public class HistoryUrl {
	private int id;
	private String url;
	private String title;

	public HistoryUrl() {
	}

	public HistoryUrl(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
