/*
 * Lets the user pick a list background theme by swiping through one page per theme, each showing
 * that theme's background. setupJazziness wires the pager to MainAdapter, which inflates one page
 * per entry of Utils.THEME_ITEMS and registers it with the pager by position. Tapping set stores
 * the current page index as the theme preference that ContactaActivity uses as an index into
 * Utils.APP_THEMES.
 */
package com.draratro.xperia.z.contact.list.hd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.custom.contact.manager.lib.ContactData;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.sonyericsson.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class My3ddGallery extends Activity {

	private JazzyViewPager _jazzy_viewer;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Holo without an action bar from Honeycomb on, the app's own theme on older versions;
		// setTheme must precede super.onCreate and setContentView to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			setTheme(android.R.style.Theme_Holo_NoActionBar);
			else
			setTheme(R.style.AppTheme);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_selector);
		
		setupJazziness(JazzyViewPager.TransitionEffect.FlipVertical);
		Toast.makeText(getApplicationContext(), "Please slide to view gallery", Toast.LENGTH_SHORT).show();
		
	}

	public void onSetClick(View view){
		
		try {
			// Saves only when the pager has at least one page; commit writes synchronously, and an
			// exception after it skips the toast.
			if (_jazzy_viewer != null && _jazzy_viewer.getChildCount() > 0) {
				 SharedPreferences _shared_preference = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				_shared_preference.edit()
						.putInt(Utils.PREFERENCE_THEME, _jazzy_viewer.getCurrentItem())
						.commit();
				
				//ADD PART
				AppBrain.getAds().showInterstitial(this);
				
				
				Toast.makeText(getApplicationContext(), "Theme Set", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Shows an interstitial ad, then closes without saving a theme.
	 */
	public void onCancelClick(View view){
		//ADD PART
		AppBrain.getAds().showInterstitial(this);
		 finish();		
	}
	
	private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
		_jazzy_viewer = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		_jazzy_viewer.setTransitionEffect(effect);
		_jazzy_viewer.setAdapter(new MainAdapter());
		// Leaves 30 pixels between pages.
		_jazzy_viewer.setPageMargin(30);
		
	}

	// MAIN ADAPTER
	private class MainAdapter extends PagerAdapter {

		List<ContactData> contact = new ArrayList<ContactData>();

		public MainAdapter() {
			ContactData data = new ContactData("************", "Contact Name");
			for (int i = 0; i < 10; i++) {
				
				contact.add(data);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.theme_item, null);
			
			// The page count comes from THEME_ITEMS but the background from APP_THEMES, so
			// APP_THEMES needs at least as many entries.
			view.setBackgroundResource(Utils.APP_THEMES[position]);
	
		
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// The pager keeps each page by position, and destroyItem looks the page up the same
			// way instead of using the passed object.
			_jazzy_viewer.setObjectForPosition(view, position);
			
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(_jazzy_viewer.findViewFromObject(position));

		}

		@Override
		public int getCount() {
			return Utils.THEME_ITEMS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// The pager can wrap a page in an OutlineContainer, so its first child is compared
			// with the stored page.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

	}

	/**
	 * Back closes directly, without the interstitial that the cancel button shows.
	 */
	@Override
	public void onBackPressed() {
		
		 finish();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		
		
		
	}
}
