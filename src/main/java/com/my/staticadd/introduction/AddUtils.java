/*
 * Static state shared by the ad classes: the loaded flag, the last parsed AddMap and a full-screen
 * dialog. Also holds the request URL, built by joining four string fragments in the order 2, 1, 3,
 * 4.
 */
package com.my.staticadd.introduction;

import android.app.Dialog;

public class AddUtils {

	// initially sets false;
	public static boolean IS_ADD_LOADED = false;
	
	public static AddMap ADD_MAP;
	
	public static Dialog FULL_SCREEN_ADD;

	protected String ENCRIPTION_KEY_1 = "d3d3Lm15YWRkLmNvbQ==";

	protected String ENCRIPTION_KEY_2 = "aHR0cDovLw==";

	protected String ENCRIPTION_KEY_3 = "L2FkZHMvYWRkcw==";

	protected String ENCRIPTION_KEY_4 = "Lmh0bWw=";

	protected String ADD_ENCRIPTED_URL = ENCRIPTION_KEY_2 + ENCRIPTION_KEY_1 + ENCRIPTION_KEY_3 + ENCRIPTION_KEY_4;

}
