package com.m997788.db;

import com.m997788.entity.UploadInfo;

import java.util.ArrayList;

/**
 * Progress of one upload of images, one row of the UploadProData table. The images themselves
 * (infoList) are not stored.
 */
public class UploadProData {
	private int id;
	private int total;
	private int cur;
	private int failNum;
	private int flag;
	private String date;
	private String type;
	private String fileName;
	private String remark;
	private transient ArrayList<UploadInfo> infoList;

	public int getId() {
		return id;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCur() {
		return cur;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public int getFailNum() {
		return failNum;
	}

	public void setFailNum(int failNum) {
		this.failNum = failNum;
	}

	public int getFlag() {
		return flag;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ArrayList<UploadInfo> getInfoList() {
		return infoList;
	}

	public void setInfoList(ArrayList<UploadInfo> infoList) {
		this.infoList = infoList;
	}
}
