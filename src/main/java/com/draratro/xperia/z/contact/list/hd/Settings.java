package com.draratro.xperia.z.contact.list.hd;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Turns 3D rotation, light and numbers on or off (default shared preferences isRoundEnable,
 * isReflection, isNumberVisible) and opens the theme gallery.
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rows and their preference keys come from the settings XML resource.
		addPreferencesFromResource(R.xml.settings);
	}
}
