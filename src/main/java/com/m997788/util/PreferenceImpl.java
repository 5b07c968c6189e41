package com.m997788.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * IPreference over the app's default SharedPreferences, the store the older screens wrote
 * "defaultUa" and the start-page keys to.
 */
public class PreferenceImpl implements IPreference {

	private final SharedPreferences sp;

	private PreferenceImpl(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static IPreference getPreference(Context context) {
		return new PreferenceImpl(context);
	}

	@Override
	public void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	@Override
	public void put(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	@Override
	public void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	@Override
	public String getString(String key) {
		return sp.getString(key, "");
	}

	@Override
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	@Override
	public int getInteger(String key) {
		return sp.getInt(key, 0);
	}
}
