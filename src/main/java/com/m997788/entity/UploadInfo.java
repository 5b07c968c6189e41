/*
 * Mutable carrier for one uploaded file, a second file held as smallFile, and a map of string
 * parameters. Every field stays null until its setter is called.
 */
package com.m997788.entity;

import java.io.File;
import java.util.Map;

public class UploadInfo {
	private File file;
	private Map<String, String> parmasMap;
	private File smallFile;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Map<String, String> getParmasMap() {
		return parmasMap;
	}

	public void setParmasMap(Map<String, String> parmasMap) {
		this.parmasMap = parmasMap;
	}

	public File getSmallFile() {
		return smallFile;
	}

	public void setSmallFile(File smallFile) {
		this.smallFile = smallFile;
	}
}
