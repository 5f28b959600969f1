package com.my.staticadd.introduction;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The device's location for ad targeting, over android.location.LocationManager: updates are asked
 * for while the activity is started, so the providers' last known location stays fresh.
 */
public class FusedLocationManager implements LocationListener {

	/**
	 * Per provider, updates come at most once a minute and after 100 metres moved.
	 */
	private static final long UPDATE_INTERVAL = 60000;
	private static final float UPDATE_DISTANCE = 100;

	private LocationManager mLocationManager;

	public FusedLocationManager(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The most recent last known location of the device's providers, or null. */
	public static Location getLatitude(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location latest = null;
		for (String provider : manager.getAllProviders()) {
			Location location = manager.getLastKnownLocation(provider);
			// The newest fix by time wins; providers without one are skipped.
			if (location != null && (latest == null || location.getTime() > latest.getTime())) {
				latest = location;
			}
		}
		return latest;
	}

	public void onStart() {
		// Only providers enabled now are asked. One turned on later gets nothing until the next
		// onStart.
		for (String provider : mLocationManager.getProviders(true)) {
			mLocationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, UPDATE_DISTANCE, this);
		}
	}

	public void onStop() {
		mLocationManager.removeUpdates(this);
	}

	public void onDestroy() {
		onStop();
		// No call may follow onDestroy, as the manager is dropped.
		mLocationManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The provider keeps it as its last known location, which getLatitude reads.
	}
}
