package com.appbrain;

import android.location.Location;

/** Stand-in for AppBrain's user data (see AppBrain): holds what the app hands it. */
public class AppBrainUserData {

	private Location location;

	public static AppBrainUserData create() {
		return new AppBrainUserData();
	}

	public AppBrainUserData setLocation(Location location) {
		this.location = location;
		return this;
	}

	@Override
	public String toString() {
		return location == null ? "location=none"
				: "location=" + location.getLatitude() + "," + location.getLongitude();
	}
}
