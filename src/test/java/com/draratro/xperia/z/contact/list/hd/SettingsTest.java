package com.draratro.xperia.z.contact.list.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ActivityController<? extends Activity> app;
	private Settings settings;

	@Before
	public void openSettings() throws Exception {
		app = Start.launch(new FileReader(Start.CONTACTS));
		// Menu item 0 starts Settings, and that intent builds the activity.
		shadowOf(app.get()).clickMenuItem(0);
		settings = Robolectric.buildActivity(Settings.class, ContactaActivityTest.started(app.get()))
				.setup().get();
		Start.idle();
	}

	/** Taps the setting's row: 0 rotation, 1 light, 2 numbers, 3 themes. */
	private void setting(int position) {
		settings.getListView().performItemClick(null, position, position);
	}

	@Test
	public void turningNumbersRotationAndLightOffShowsOnTheList() {
		// Each of the first three settings is turned off.
		for (int position = 0; position < 3; position++) {
			setting(position);
		}
		// Pausing and resuming makes the list read the preferences again.
		app.pause().resume();
		Start.idle();
		MyListView list = ContactaActivityTest.list(app.get());
		// With numbers off, a row shows the name only.
		assertEquals("Joanna Brown", Start.rows(list).get(0));
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(0, list.getChildAt(i).getRotationX(), 0);
			assertEquals(1, list.getChildAt(i).getAlpha(), 0);
		}
	}

	private My3ddGallery openGallery(int page) {
		setting(3);
		Intent intent = ContactaActivityTest.started(settings);
		My3ddGallery gallery = Robolectric.buildActivity(My3ddGallery.class, intent).setup().get();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.jazzy_pager);
		// The gallery has six themes.
		assertEquals(6, pager.getAdapter().getCount());
		pager.setCurrentItem(page);
		Start.idle();
		return gallery;
	}

	/** The gallery's Set (0) or Cancel (1) button. */
	private void press(My3ddGallery gallery, int button) {
		// The pager's second sibling holds the buttons.
		View pager = gallery.findViewById(R.id.jazzy_pager);
		((ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1)).getChildAt(button).performClick();
	}

	@Test
	public void galleryCancelKeepsTheThemeAndSetShowsTheChosenOne() {
		My3ddGallery gallery = openGallery(4);
		press(gallery, 1);
		assertTrue(gallery.isFinishing());
		// Cancel saves nothing, so the theme reads as the default 0.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(settings).getInt("theme", 0));

		gallery = openGallery(2);
		press(gallery, 0);
		assertEquals("Theme Set", ShadowToast.getTextOfLatestToast());
		assertTrue(ContactaActivityTest.logged("AppBrain", "showInterstitial " + My3ddGallery.class.getName()));

		app.pause().resume();
		Start.idle();
		// Page 2 is the green theme.
		assertEquals(R.drawable.green_bg, shadowOf(app.get().findViewById(R.id.view_bg_fade)
				.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.green_patch, shadowOf(ContactaActivityTest.list(app.get())
				.getChildAt(0).getBackground()).getCreatedFromResId());
	}
}
