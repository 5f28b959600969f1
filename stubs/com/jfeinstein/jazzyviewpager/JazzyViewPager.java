package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * Stands in for the JazzyViewPager library, which no registry serves here: a ViewPager that turns
 * its pages with the chosen transition while they slide.
 */
public class JazzyViewPager extends ViewPager {

	/**
	 * Only FlipVertical exists in this stub; the library's enum offers many other effects, such as
	 * CubeIn and Tablet.
	 */
	public static enum TransitionEffect {
		/** The pages turn about their horizontal axis. */
		FlipVertical
	}

	private TransitionEffect mEffect;

	private final HashMap<Integer, Object> mObjects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object object, int position) {
		mObjects.put(position, object);
	}

	public View findViewFromObject(int position) {
		Object object = mObjects.get(position);
		for (int i = 0; object != null && i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect == TransitionEffect.FlipVertical) {
			// The leaving page turns from 0 to 180 degrees, the coming one from -180 to 0; each
			// is hidden while its back faces the viewer.
			flip(findViewFromObject(position), offset * 180);
			flip(findViewFromObject(position + 1), (offset - 1) * 180);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private void flip(View page, float degrees) {
		if (page != null) {
			page.setRotationX(degrees);
			page.setVisibility(Math.abs(degrees) < 90 ? VISIBLE : INVISIBLE);
		}
	}
}
