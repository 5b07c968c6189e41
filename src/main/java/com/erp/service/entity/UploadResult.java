package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class UploadResult
{
	private String NewFilePath;
	private String OldFilePath;
	private long UploadSize;
	private boolean IsSuccess;
	/**
	 * @return the newFilePath
	 */
	@JSONField(name = "NewFilePath")
	public String getNewFilePath()
	{
		return NewFilePath;
	}
	/**
	 * @param newFilePath the newFilePath to set
	 */
	@JSONField(name = "NewFilePath")
	public void setNewFilePath(String newFilePath)
	{
		NewFilePath = newFilePath;
	}
	/**
	 * @return the oldFilePath
	 */
	@JSONField(name = "OldFilePath")
	public String getOldFilePath()
	{
		return OldFilePath;
	}
	/**
	 * @param oldFilePath the oldFilePath to set
	 */
	@JSONField(name = "OldFilePath")
	public void setOldFilePath(String oldFilePath)
	{
		OldFilePath = oldFilePath;
	}
	/**
	 * @return the uploadSize
	 */
	@JSONField(name = "UploadSize")
	public long getUploadSize()
	{
		return UploadSize;
	}
	/**
	 * @param uploadSize the uploadSize to set
	 */
	@JSONField(name = "UploadSize")
	public void setUploadSize(long uploadSize)
	{
		UploadSize = uploadSize;
	}
	/**
	 * @return the isSuccess
	 */
	@JSONField(name = "IsSuccess")
	public boolean isIsSuccess()
	{
		return IsSuccess;
	}
	/**
	 * @param isSuccess the isSuccess to set
	 */
	@JSONField(name = "IsSuccess")
	public void setIsSuccess(boolean isSuccess)
	{
		IsSuccess = isSuccess;
	}
}
