/*
 * Shows the device's contacts in a custom scrolling list, with a search bar that narrows it by
 * name prefix, and launches call, SMS and share intents for a chosen contact. onCreate reads
 * display settings from default shared preferences, applies the background theme, then starts
 * LoadContacts, which reads contacts off the main thread and, when done, builds the MyAdapter and
 * hooks the search bar to its filter. onResume rereads the same preferences and rebuilds the
 * adapter, so changes made in the Settings screen show on return. Ad and location helpers are set
 * up in onCreate and receive the lifecycle callbacks.
 */
package com.draratro.xperia.z.contact.list.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainUserData;
import com.custom.contact.manager.lib.ContactData;
import com.custom.contact.manager.lib.MyContactManager;
import com.my.staticadd.introduction.FusedLocationManager;
import com.sonyericsson.util.SimpleDynamics;
import com.sonyericsson.util.Utils;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.model.AdPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContactaActivity extends Activity {

	private MyListView _list;

	/**
	 * Filled on the background thread by LoadContacts and handed to each MyAdapter built here; it
	 * stays null until loading finishes.
	 */
	private ArrayList<ContactData> _parent_list;

	private EditText _edt_search_bar;

	private MyAdapter _contact_adaptor;

	/**
	 * Defaults used when no preference is stored yet; each flag is read from a boolean key of the
	 * same name in default shared preferences.
	 */
	private boolean isRoundEnable = true;
	private boolean isReflection = true;
	private boolean isNumberVisible = true;

	private SharedPreferences _app_preferences;

	/**
	 * Index into Utils.APP_THEMES here and, through MyAdapter, into Utils.THEME_ITEMS; 0 is the
	 * fallback when no theme has been picked.
	 */
	private int _theme_id = 0;

	private View _view_bg_fade;

	// ADD PART
	private StartAppAd startAppAd;
	private FusedLocationManager locationManager;
	/**
	 * Stays null when no last location is found, and ads then load without location.
	 */
	private AdPreferences adPreference = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_list);
		// initAllAd also creates locationManager, which onStart needs, and onStart runs after
		// onCreate returns.
		initAllAd();

		_view_bg_fade = findViewById(R.id.view_bg_fade);
		_list = (MyListView) findViewById(R.id.my_list);
		_edt_search_bar = (EditText) findViewById(R.id.edt_search_bar_main_layout);
		_list.setDynamics(new SimpleDynamics(0.9f, 0.6f));
		_app_preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		isRoundEnable = _app_preferences.getBoolean("isRoundEnable",
				isRoundEnable);
		isReflection = _app_preferences
				.getBoolean("isReflection", isReflection);
		isNumberVisible = _app_preferences.getBoolean("isNumberVisible",
				isNumberVisible);
		_theme_id = _app_preferences.getInt(Utils.PREFERENCE_THEME, 0);

		// The stored theme id is used directly as an array index, so it must stay within the
		// bounds of Utils.APP_THEMES.
		_view_bg_fade.setBackgroundResource(Utils.APP_THEMES[_theme_id]);

		// Contacts load asynchronously, so until onPostExecute runs _contact_adaptor is null and
		// the search bar has no listener.
		new LoadContacts().execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// A single item with id 0; onOptionsItemSelected opens Settings for any item without
		// checking its id.
		menu.add(0, 0, 0, "Settings");
		return true;
	}

	/**
	 * The listener reads _contact_adaptor at each keystroke, so it always filters whichever
	 * adapter onResume last swapped in.
	 */
	private void registerSearchProperty() {
		_edt_search_bar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (_contact_adaptor != null) {
					// Filter.filter works on a worker thread and publishResults refreshes the list
					// itself, so this call redraws the old rows until the results arrive.
					_contact_adaptor.getFilter().filter(s.toString());
					_contact_adaptor.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent _intent = new Intent(getApplicationContext(), Settings.class);
		startActivity(_intent);
		return true;
	}

	/**
	 * Public with a single View parameter, the signature a layout android:onClick attribute
	 * requires.
	 */
	public void setting(View view) {
		Intent _intent = new Intent(getApplicationContext(), Settings.class);
		startActivity(_intent);
		showStartAppAd();
	}

	/**
	 * Reads contacts through MyContactManager on a worker thread, then builds the list UI on the
	 * main thread.
	 */
	public class LoadContacts extends AsyncTask<String, String, List<ContactData>> {
		@Override
		protected List<ContactData> doInBackground(String... params) {

			MyContactManager _contact_manager = new MyContactManager();

			// Also kept in the field so onResume can rebuild the adapter from it later.
			_parent_list = _contact_manager
					.getContactArrayList(getContentResolver());

			return _parent_list;
		}

		@Override
		protected void onPostExecute(List<ContactData> result) {
			super.onPostExecute(result);

			// A null result leaves the list without an adapter and the search bar without a
			// listener.
			if (result != null) {

				_contact_adaptor = new MyAdapter(ContactaActivity.this,
						_parent_list,
						isNumberVisible,_theme_id);
				_list.setAdapter(_contact_adaptor);
				registerSearchProperty();

			}
			// Light and rotation are applied even when loading returned null, and any exception
			// here is swallowed.
			try {
				_list.enableLight(isReflection);
				_list.enableRotation(isRoundEnable);
			} catch (Exception e) {

			}

		}
	}

	@Override
	public void onBackPressed() {
		// ADD PART
		if (startAppAd != null) {
			startAppAd.onBackPressed();
		}
		// ADD PART
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// ADD PART
		if (startAppAd != null) {
			startAppAd.onPause();
		}
		// ADD PART
	}

	/**
	 * An empty number is ignored; ACTION_CALL places the call at once instead of opening the
	 * dialer, and a failed start is only logged.
	 */
	public void call(String _phone_number) {

		if (_phone_number.length() > 0) {
			try {
				Intent dial = new Intent(Intent.ACTION_CALL);
				dial.setData(Uri.parse("tel:" + _phone_number));
				startActivity(dial);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	public void message(String _phone_number) {

		if (_phone_number.length() > 0) {
			try {
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				// The "address" extra supplies the recipient and "sms_body" prefills the text with
				// blank lines followed by "via" and the app name.
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.putExtra("address", _phone_number);
				smsIntent.putExtra("sms_body", "\n\n\n\n\n\n\nvia "
						+ getResources().getString(R.string.app_name));
				startActivity(smsIntent);

			} catch (Exception ex) {
				ex.printStackTrace();

			}

		}

	}

	/**
	 * Opens the messaging app with no recipient and the contact as the body; name "A" and number
	 * "123" give "A: \n123\nvia " plus the app name.
	 */
	public void messageContact(ContactData contact) {

		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setType("vnd.android-dir/mms-sms");

			smsIntent.putExtra("sms_body", contact.contact_name
					+ ": \n" + contact.contact_number + "\nvia "
					+ getResources().getString(R.string.app_name));
			startActivity(smsIntent);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * Shows an ad, queues the next one, then sends an ACTION_SEND intent with the same text that
	 * messageContact builds.
	 */
	public void share(ContactData contact) {
		// ADD PART
		startAppAd.showAd();
		startAppAd.loadAd();
		// ADD PART

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Detail");

		intent.putExtra(Intent.EXTRA_TEXT, contact.contact_name
				+ ": \n" + contact.contact_number + "\nvia "
				+ getResources().getString(R.string.app_name));
		startActivity(intent);

	}

	// ADD PART
	private void showStartAppAd() {
		// Shows the loaded ad and at once requests the next one, with location when initAllAd
		// found a location.
		if (startAppAd != null) {

			startAppAd.showAd();
			if (adPreference != null) {
				startAppAd.loadAd(adPreference);
			} else {
				startAppAd.loadAd();
			}

		}
	}

	/**
	 * Sets up the location helper and both ad SDKs, then requests the first ad, attaching the last
	 * known latitude and longitude when one exists.
	 */
	private void initAllAd() {
		locationManager = new FusedLocationManager(this);
		StartAppSDK.init(this, "201568634", true);

		AppBrain.init(this);
		startAppAd = new StartAppAd(this);

		// for latitude and longitude
		Location locations = FusedLocationManager.getLatitude(this);
		if (locations != null) {
			Log.e("", "Setting Lat Long");

			adPreference = new AdPreferences();
			adPreference.setLatitude(locations.getLatitude());
			adPreference.setLongitude(locations.getLongitude());

			AppBrainUserData mAppBrainUserData = AppBrainUserData.create()
					.setLocation(locations);
			AppBrain.getAds().setUserData(mAppBrainUserData);
			// The first ad request carries the location; without a location a plain request is
			// made in the else branch.
			startAppAd.loadAd(adPreference);

		} else {
			startAppAd.loadAd();

		}

	}

	/**
	 * Start, stop and destroy are each forwarded to the location helper before the superclass
	 * call.
	 */
	@Override
	protected void onStart() {

		if (locationManager != null) {

			locationManager.onStart();
		}

		super.onStart();
	}

	@Override
	protected void onStop() {

		if (locationManager != null) {

			locationManager.onStop();
		}
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		
		if (locationManager != null) {

			locationManager.onDestroy();
		}
		super.onDestroy();
	}
	// ADD PART END

	

	@Override
	protected void onResume() {
		// Runs on first launch too, possibly before LoadContacts has finished; any failure in this
		// block is silently swallowed.
		super.onResume();

		try {

			isRoundEnable = _app_preferences.getBoolean("isRoundEnable",
					isRoundEnable);
			_list.enableRotation(isRoundEnable);

			isReflection = _app_preferences.getBoolean("isReflection",
					isReflection);
			_list.enableLight(isReflection);

			// Falls back to the current theme rather than 0, unlike onCreate.
			_theme_id = _app_preferences.getInt(Utils.PREFERENCE_THEME, _theme_id);

			_view_bg_fade.setBackgroundResource(Utils.APP_THEMES[_theme_id]);

			isNumberVisible = _app_preferences.getBoolean("isNumberVisible",
					isNumberVisible);

			// A fresh adapter picks up the new number visibility and theme, but the earlier search
			// text is not reapplied to it.
			_contact_adaptor = new MyAdapter(ContactaActivity.this,
					_parent_list, isNumberVisible,_theme_id);

			_list.setAdapter(_contact_adaptor);

			// ADD PART
			if (startAppAd != null) {

				// A location-tagged ad request is made on resume only when initAllAd found a
				// location.
				if (adPreference != null) {
					startAppAd.loadAd(adPreference);
				}

				startAppAd.onResume();
			}
			// ADD PART

		} catch (Exception e) {

		}

	}
}
