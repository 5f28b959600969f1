package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: each call the app makes writes one
 * log line with its arguments, and no ad is shown.
 */
public class StartAppSDK {

	static final String TAG = "StartApp";

	public static void init(Context context, String appId, boolean returnAds) {
		Log.i(TAG, "init " + appId + " returnAds=" + returnAds);
	}
}
