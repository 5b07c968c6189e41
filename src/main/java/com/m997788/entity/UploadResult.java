/*
 * Upload outcome that starts as success, with an empty description and an empty URL.
 */
package com.m997788.entity;

public class UploadResult {
	public boolean ok = true;
	public String desc = "";
	public String url = "";
}
