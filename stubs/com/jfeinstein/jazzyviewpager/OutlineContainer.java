package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/** Stands in for the JazzyViewPager library's OutlineContainer: a FrameLayout around a page. */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
