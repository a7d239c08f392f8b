/*
 * Stores and reads single values in named SharedPreferences files, choosing the typed accessor
 * from the value's runtime class. A reader must pass a default value of the same type that was
 * written; for example, a value put as Integer 3 comes back from get only when the default is also
 * an Integer.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad module's small values (String, Integer, Boolean, Long, Float) in SharedPreferences.
 */
public class SPUtils {

	public static void put(Context context, String file, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		// Types other than the four boxed ones are stored as their toString text, and a null value
		// is stored as a null string.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes synchronously, so a get made right after this call already sees the value.
		editor.commit();
	}

	/** The value kept under key, of defaultValue's type; defaultValue when there is none. */
	public static Object get(Context context, String file, String key, Object defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		if (defaultValue instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return prefs.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return prefs.getFloat(key, (Float) defaultValue);
		}
		// A null or String default, or any default of another type, falls through to a string
		// read.
		return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
	}
}
