package com.appbrain;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for AppBrain's banner view (see AppBrain): an empty view that logs its ad request. */
public class AppBrainBanner extends FrameLayout {

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
		Log.i(AppBrain.TAG, "requestAd");
	}
}
