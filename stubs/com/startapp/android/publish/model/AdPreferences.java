package com.startapp.android.publish.model;

/** Stand-in for StartApp's ad preferences (see StartAppSDK): holds what the app hands it. */
public class AdPreferences {

	private double latitude;

	private double longitude;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "latitude=" + latitude + " longitude=" + longitude;
	}
}
