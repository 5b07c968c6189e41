package com.m997788.po;

/**
 * Defaults to success with empty description and URL until a caller overwrites the public fields.
 */
public class UploadResult {
    public boolean ok = true;
    public String desc = "";
    public String url = "";
}
