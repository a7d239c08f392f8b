/*
 * Turns the ad module's resource names into resource ids at run time by passing each name to the
 * pay SDK's Resource lookup. Nothing here reads the generated R class, so the layouts, ids,
 * drawables and style only need to exist under these exact names in whatever package hosts the
 * module.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;

/**
 * Finds the ad module's resources by name, through the pay SDK's Resource, so the module works in any
 * app package.
 */
public class Resource {

	/**
	 * The style is looked up directly through the pay SDK, because there is no local getStyle
	 * helper as there is for drawables, layouts and ids.
	 */
	public static int getStyle_tw_ad_BaseDialog(Context context) {
		return com.qualatec.securitypay.common.Resource.getStyle(context, "tw_ad_BaseDialog");
	}

	public static int getDrawable_tw_ad_default_logo(Context context) {
		return getDrawable(context, "tw_ad_default_logo");
	}

	public static int getLayout_screen_dialog(Context context) {
		return getLayout(context, "tw_ad_screen_dialog_layout");
	}

	public static int getLayout_tw_ad_screen_item_layout(Context context) {
		return getLayout(context, "tw_ad_screen_item_layout");
	}

	public static int getLayout_quitgame_dialog(Context context) {
		return getLayout(context, "tw_ad_quitgame_dialog_layout");
	}

	public static int getId_tw_ad_screen_close_btn(Context context) {
		return getId(context, "tw_ad_screen_close_btn");
	}

	/**
	 * The name is spelled "scrren" and must match the resource's spelling exactly; correcting the
	 * spelling here alone would break the lookup.
	 */
	public static int getId_tw_ad_scrren_viewpager(Context context) {
		return getId(context, "tw_ad_scrren_viewpager");
	}

	public static int getId_screen_down(Context context) {
		return getId(context, "tw_ad_screen_down_btn");
	}

	public static int getId_tw_ad_scrren_image(Context context) {
		return getId(context, "tw_ad_scrren_image");
	}

	public static int getId_tw_ad_quitgame_cancel_btn(Context context) {
		return getId(context, "tw_ad_quitgame_cancel_btn");
	}

	public static int getId_tw_ad_quitgame_confirm_btn(Context context) {
		return getId(context, "tw_ad_quitgame_confirm_btn");
	}

	/**
	 * The three generic helpers let callers look up any other name without adding a dedicated
	 * method for it.
	 */
	public static int getDrawable(Context context, String name) {
		return com.qualatec.securitypay.common.Resource.getDrawable(context, name);
	}

	public static int getLayout(Context context, String name) {
		return com.qualatec.securitypay.common.Resource.getLayout(context, name);
	}

	public static int getId(Context context, String name) {
		return com.qualatec.securitypay.common.Resource.getId(context, name);
	}
}
