package com.draratro.xperia.z.contact.list.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class AdTargetingTest {

	private final ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment
			.getApplication().getSystemService(Context.LOCATION_SERVICE));

	/**
	 * The longitude is always 2.25, so only the latitude and time tell the fixes apart.
	 */
	private void lastKnown(String provider, double latitude, long time) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(2.25);
		location.setTime(time);
		locations.setLastKnownLocation(provider, location);
	}

	@Test
	public void latestLocationTargetsTheAdsAndUpdatesFollowTheLifecycle() throws Exception {
		lastKnown(LocationManager.GPS_PROVIDER, 40.5, 1000);
		// The network fix is newer, 2000 against 1000, so its 48.5 targets the ads.
		lastKnown(LocationManager.NETWORK_PROVIDER, 48.5, 2000);
		ActivityController<? extends Activity> app = Start.launch(new FileReader(Start.CONTACTS));
		assertTrue(ContactaActivityTest.logged("StartApp", "loadAd latitude=48.5 longitude=2.25"));
		assertTrue(ContactaActivityTest.logged("AppBrain", "setUserData location=48.5,2.25"));
		// Updates are asked for while the activity is started.
		assertFalse(locations.getLocationUpdateListeners().isEmpty());

		app.pause().stop();
		assertTrue(ContactaActivityTest.logged("StartApp", "onPause"));
		// Stopping removes every listener.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
		app.start().resume();
		assertTrue(ContactaActivityTest.logged("StartApp", "onResume"));
		assertFalse(locations.getLocationUpdateListeners().isEmpty());
		app.get().onBackPressed();
		assertTrue(ContactaActivityTest.logged("StartApp", "onBackPressed"));
	}

	@Test
	public void withoutALocationTheAdsLoadUntargeted() throws Exception {
		Start.launch(new FileReader(Start.CONTACTS));
		assertTrue(ContactaActivityTest.logged("StartApp", "loadAd"));
		assertEquals(0, ShadowLog.getLogsForTag("AppBrain").stream()
				.filter(item -> item.msg.startsWith("setUserData")).count());
	}
}
