package com.qualatec.game.ad.tools;

import android.content.Context;

/**
 * Finds the ad module's resources by name, so the module works in any app package.
 */
public class Resource {

	public static int getStyle_tw_ad_BaseDialog(Context context) {
		return get(context, "tw_ad_BaseDialog", "style");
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

	public static int getDrawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
