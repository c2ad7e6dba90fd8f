package com.nt.najboljekafane.util;

import android.content.Context;

/**
 * The screen's width in pixels.
 */
public class Utils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
