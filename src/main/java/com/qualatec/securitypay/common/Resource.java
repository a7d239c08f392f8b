/*
 * Resolves the SDK's layouts, ids, drawables, styles and strings by name at run time, looking them
 * up in the host app's package rather than through a compiled R class.
 */
package com.qualatec.securitypay.common;

import android.content.Context;

/**
 * Finds the SDK's resources by name, so the SDK works in any app package.
 */
public class Resource {

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	/**
	 * When name is missing, getIdentifier yields 0, and getString(0) throws
	 * Resources.NotFoundException.
	 */
	public static String getString(Context context, String name) {
		return context.getResources().getString(getIdentifier(context, name, "string"));
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
