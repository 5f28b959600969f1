/*
 * Each method only logs under StartAppSDK's tag; the constructor ignores its context.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.model.AdPreferences;

/** Stand-in for StartApp's ad (see StartAppSDK): logs each call and shows nothing. */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		Log.i(StartAppSDK.TAG, "loadAd");
	}

	public void loadAd(AdPreferences adPreferences) {
		Log.i(StartAppSDK.TAG, "loadAd " + adPreferences);
	}

	public void showAd() {
		Log.i(StartAppSDK.TAG, "showAd");
	}

	public void onResume() {
		Log.i(StartAppSDK.TAG, "onResume");
	}

	public void onPause() {
		Log.i(StartAppSDK.TAG, "onPause");
	}

	public void onBackPressed() {
		Log.i(StartAppSDK.TAG, "onBackPressed");
	}
}
