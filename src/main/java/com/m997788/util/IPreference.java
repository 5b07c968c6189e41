package com.m997788.util;

/**
 * 轻量的键值设置
 */
public interface IPreference {

	void put(String key, String value);

	void put(String key, int value);

	void put(String key, boolean value);

	/** 没有时返回 "" */
	String getString(String key);

	boolean getBoolean(String key);

	int getInteger(String key);
}
