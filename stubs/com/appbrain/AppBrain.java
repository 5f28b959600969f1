package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK, which is not rebuilt here: each call the app makes writes one
 * log line with its arguments, and no ad is shown.
 */
public class AppBrain {

	static final String TAG = "AppBrain";

	private static final AppBrain ADS = new AppBrain();

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getClass().getName());
	}

	public static AppBrain getAds() {
		return ADS;
	}

	public void setUserData(AppBrainUserData userData) {
		Log.i(TAG, "setUserData " + userData);
	}

	public void showInterstitial(Context context) {
		Log.i(TAG, "showInterstitial " + context.getClass().getName());
	}
}
