/*
 * Keeps one private SharedPreferences file named config behind a static instance that init
 * creates; getInstance returns null until init has run. Each put writes with apply, so the new
 * value is readable at once while the disk write finishes later.
 */
package com.teltator.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, set up once by the Application. A key never written reads "",
 * false or 0.
 */
public class PreferenceUtil {
	static PreferenceUtil mPreferenceUtil;
	private SharedPreferences mSharedPreferences;

	public static void init(Context context) {
		// Calling init again replaces the instance; a reference taken earlier still points at the
		// old object.
		mPreferenceUtil = new PreferenceUtil();
		mPreferenceUtil.mSharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static PreferenceUtil getInstance() {
		return mPreferenceUtil;
	}

	public String getString(String key) {
		return mSharedPreferences.getString(key, "");
	}

	public void putString(String key, String value) {
		mSharedPreferences.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).apply();
	}
}
