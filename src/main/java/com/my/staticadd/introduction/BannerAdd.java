/*
 * Banner view that stacks an AppBrain banner over a native ad image and rotates through the banner
 * entries of the shared AddMap. Construction records the view in VIEW, adds both children,
 * requests the AppBrain ad while hidden, and starts an AddRoid fetch whose callback begins the
 * cycle. Each cycle shows the entry at addId and fades it in once its image loads. Seven seconds
 * later the whole view fades out, and the end of that fade loads the next entry. Past the last
 * entry, AppBrain shows for one round and the index restarts at zero.
 */
package com.my.staticadd.introduction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainBanner;
import com.my.staticadd.introduction.lazyloader.ImageLoader;

public class BannerAdd extends RelativeLayout implements Animation.AnimationListener {

	/**
	 * Returns the most recently constructed instance, or null before any is built.
	 */
	public static BannerAdd getInstanse() {
		return VIEW;
	}

	private ImageView bannerAddRoidNative;
	private AppBrainBanner appBrainBanner;

	public static BannerAdd VIEW;

	public BannerAdd(Context context) {
		super(context);
		getAdd(context);
	}

	public BannerAdd(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		getAdd(context);
	}

	public BannerAdd(Context context, AttributeSet attributeset, int defstyle) {
		super(context, attributeset, defstyle);
		getAdd(context);
	}

	/**
	 * Index of the next banner entry; it grows past the list end and is then reset to zero in the
	 * catch.
	 */
	private int addId = 0;

	private void getAdd(Context c) {
		
	

		VIEW = this;
		bannerAddRoidNative = new ImageView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		bannerAddRoidNative.setLayoutParams(params);

		addView(bannerAddRoidNative);

		// Added after the image, so in this RelativeLayout the AppBrain banner draws on top.
		addBanner();
		
		new AddRoid(c, new AddRoid.IOnLoadCompletListner() {
			@Override
			public void onLoadComplete(boolean success, AddMap addMap) {
				// AddRoid has already stored the same map; a null map means the cycle never
				// starts.
				AddUtils.ADD_MAP = addMap;
				loadAddroidNationAdd(getContext());
			}
		});

       
	}

	public void loadAddroidNationAdd(Context context) {

		// With no banner entries nothing is shown or scheduled, so the rotation stops here.
		if (AddUtils.ADD_MAP != null && AddUtils.ADD_MAP.getBannerAdd().size()!=0) {
			try {

				// Once addId passes the end, get throws and control jumps to the fallback catch.
				final String packageId = AddUtils.ADD_MAP.getBannerAdd().get(addId).getAddId();
				bannerAddRoidNative.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {

						try {
							// The stored id has the "details?id=..." form, so this opens the store
							// page for that app.
							getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + packageId)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				ImageLoader imageLoader = new ImageLoader(context);

				// The callback fades the image in only when a non-null bitmap arrives.
				imageLoader.startLazyLoading(AddUtils.ADD_MAP.getBannerAdd().get(addId).getAddUrl(), bannerAddRoidNative, true,
						new ImageLoader.IOnBitmapDoneListner() {
							@Override
							public void onComplete(Bitmap mBitmap) {
								if (mBitmap != null) {
									try {
										slideToTop(mBitmap);
									} catch (Exception e) {
										
									}
								}
							}
						});

				// Advanced right away; the click handler already captured this entry's packageId.
				addId++;
				hideAppBrain();
				showAddRoid();
			} catch (Exception e) {
				// past the last banner: fall back to AppBrain and restart the cycle
				hideAddRoid();
				showAppBrain();
				addId=0;
			}
			
			// Runs on both paths, so each entry, or fallback round, stays up seven seconds before
			// the fade-out.
			postDelayed(mRunnable, 7000);
			
		}
	}

	/**
	 * Hides the view and cancels any pending fade-out.
	 */
	public void stop() {
		setVisibility(View.GONE);
		removeCallbacks(mRunnable);
	}

	/**
	 * Makes the view visible again and resumes from the current addId.
	 */
	public void start() {
		setVisibility(View.VISIBLE);
		loadAddroidNationAdd(getContext());
	}

	Runnable mRunnable = new Runnable() {
		public void run() {
			slideToBottom();
		}
	};

	/**
	 * A one-second fade of the whole view to transparent; this view is the listener, so when the
	 * fade ends the next entry loads.
	 */
	public void slideToBottom() {
		Animation slide = new AlphaAnimation(1.0f, 0.0f);
		slide.setInterpolator(new AccelerateInterpolator());
		slide.setDuration(1000);
		slide.setAnimationListener(this);
		startAnimation(slide);
	}

	public void slideToTop(Bitmap mBitmap) {

		if (mBitmap != null) {
			bannerAddRoidNative.setImageBitmap(mBitmap);
		}
		// The fade-in has no listener, so it does not advance the cycle.
		Animation slide = new AlphaAnimation(0.0f, 1.0f);
		slide.setInterpolator(new DecelerateInterpolator());
		slide.setDuration(1000);

		startAnimation(slide);

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		try {
			// Cleared so the previous image does not show while the next one loads.
			bannerAddRoidNative.setImageBitmap(null);
		} catch (Exception e) {

		}
		loadAddroidNationAdd(getContext());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	public void showAddRoid() {
		// Changes visibility only when the image is in the opposite state.
		if (bannerAddRoidNative != null && bannerAddRoidNative.getVisibility() == View.GONE) {
			bannerAddRoidNative.setVisibility(View.VISIBLE);
		}
	}

	public void hideAddRoid() {
		if (bannerAddRoidNative != null && bannerAddRoidNative.getVisibility() == View.VISIBLE) {
			bannerAddRoidNative.setVisibility(View.GONE);
		}
	}
	
	public void showAppBrain(){
		try {
			// Shows the AppBrain banner only while the native list is exhausted.
			if (appBrainBanner != null && appBrainBanner.getVisibility() == View.GONE) {
				appBrainBanner.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		
	}
	
	
	public void hideAppBrain() {
		try {
			if (appBrainBanner != null && appBrainBanner.getVisibility() == View.VISIBLE) {
				appBrainBanner.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		
	}

	
	/**
	 * Failures are swallowed; if construction fails the field stays null and the show and hide
	 * calls do nothing.
	 */
	public void addBanner(){
		try {
			appBrainBanner = new AppBrainBanner(getContext());
			addView(appBrainBanner);
			appBrainBanner.requestAd();
			// Stays hidden until the native banner list runs out.
			appBrainBanner.setVisibility(View.GONE);
			
		} catch (Exception e) {
			
		}
		
	}
}
