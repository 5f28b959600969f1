/*
 * Drives BannerAdd, AddRoid and ExitDialog in Robolectric through BannerExample's helpers: a local
 * image server, the banner screen, and a clock that steps the shared background executor and the
 * main looper together. AddUtils.ADD_MAP is static, and the banner reads its ads from it.
 */
package com.my.staticadd.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAddTest {

	/** Asserts the banner shows the image of the given width, and a tap opens the ad's market page. */
	private static void assertShows(BannerExample.BannerScreen screen, int width, String addId) {
		ImageView image = (ImageView) screen.banner.getChildAt(0);
		assertEquals(View.VISIBLE, image.getVisibility());
		// Widths tell the served files apart: 24 is expected for /0 (blue_bg.png) and 32 for /1
		// (ic_call.png).
		assertEquals(width, image.getDrawable().getIntrinsicWidth());
		image.performClick();
		assertEquals(Uri.parse("market://" + addId), shadowOf(screen).getNextStartedActivity().getData());
	}

	@Test
	public void bannerShowsEachAdInTurnThenAppBrain() throws Exception {
		String base = BannerExample.serve("src/main/res/drawable/blue_bg.png",
				"src/main/res/drawable/ic_call.png");
		BannerExample.BannerScreen screen = BannerExample.open();
		// Lets the work started by opening the screen settle before ADD_MAP is replaced.
		BannerExample.run(Duration.ofSeconds(1));
		AddUtils.ADD_MAP = BannerExample.twoBanners(base);
		screen.banner.start();

		// Ads turn every 8 s: banner0 at 1 s, banner1 at 9 s, the AppBrain banner at 17 s, and
		// banner0 again at 25 s.
		BannerExample.run(Duration.ofSeconds(1));
		assertShows(screen, 24, "details?id=com.example.banner0");
		BannerExample.run(Duration.ofSeconds(8));
		assertShows(screen, 32, "details?id=com.example.banner1");
		BannerExample.run(Duration.ofSeconds(8));
		// On AppBrain's turn the image child is gone and child 1 shows instead.
		assertEquals(View.GONE, screen.banner.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, screen.banner.getChildAt(1).getVisibility());
		BannerExample.run(Duration.ofSeconds(8));
		assertShows(screen, 24, "details?id=com.example.banner0");

		screen.banner.stop();
		assertEquals(View.GONE, screen.banner.getVisibility());
		screen.banner.start();
		assertEquals(View.VISIBLE, screen.banner.getVisibility());
	}

	@Test
	public void addRoidFetchEndsWithNoMap() {
		// Starts non-null, so a null afterwards proves the callback ran and handed over no map.
		AddMap[] loaded = { new AddMap() };
		new AddRoid(BannerExample.open(), (success, addMap) -> loaded[0] = addMap);
		BannerExample.run(Duration.ofSeconds(1));
		assertNull(loaded[0]);
		assertNull(AddUtils.ADD_MAP);
	}

	@Test
	public void exitDialogYesCallsOnExitWithAlternatingStateAndNoOnlyCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Boolean> exits = new ArrayList<Boolean>();
		// Two yes taps then one no, each on a fresh dialog; every button must dismiss it.
		for (int button : new int[] { R.id.yes, R.id.yes, R.id.no }) {
			ExitDialog dialog = new ExitDialog(activity);
			dialog.setOnExitListner(exits::add);
			dialog.show();
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
		// No reports nothing; the yes taps report false, then true, and the stored exitState ends
		// true.
		assertEquals(Arrays.asList(false, true), exits);
		assertTrue(activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0)
				.getBoolean("exitState", false));
	}
}
