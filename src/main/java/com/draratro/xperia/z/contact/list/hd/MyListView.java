package com.draratro.xperia.z.contact.list.hd;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.sonyericsson.util.Dynamics;

import java.util.ArrayList;

/**
 * The 3D contact list: the adapter's rows top to bottom, dragged by touch and flung with the given
 * Dynamics. With rotation on, each row turns about its horizontal axis by its distance from the
 * list's centre, so the list looks like a drum; with light on, rows are shaded the further they are
 * from the centre.
 */
public class MyListView extends AdapterView<Adapter> {

	/** Turn of a row at the list's top or bottom edge, in degrees. */
	private static final float MAX_ROTATION = 60;
	/** Share of its light that a row at the list's edge keeps. */
	private static final float EDGE_LIGHT = 0.4f;
	/**
	 * The fling stops once it is slower than 1 pixel per second and within half a pixel of the
	 * limits. Velocity is taken per 1000 ms below.
	 */
	private static final float REST_VELOCITY = 1;
	private static final float REST_DISTANCE = 0.5f;
	/**
	 * Milliseconds between fling steps, about 60 a second.
	 */
	private static final int FRAME = 16;

	private Adapter mAdapter;
	private Dynamics mDynamics;
	private boolean mRotation;
	private boolean mLight;
	/** Top of the first row against the list's top: 0 at the start, negative once scrolled down. */
	private float mListTop;
	/**
	 * Height of the last row measured. Every row is placed as if it were this tall, and it is 0
	 * before the first layout, so that layout starts at row 0.
	 */
	private int mRowHeight;
	/**
	 * Rows taken off at each layout and handed back to the adapter as convertView.
	 */
	private final ArrayList<View> mRecycled = new ArrayList<View>();

	private final int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private float mTouchStartY;
	private float mTouchStartTop;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the top between getMinTop and 0, so a shorter data set never leaves the list
			// scrolled past its end.
			mListTop = Math.max(getMinTop(), Math.min(0, mListTop));
			requestLayout();
		}
	};

	/**
	 * One step per frame until at rest; the next ACTION_DOWN removes it.
	 */
	private final Runnable mFling = new Runnable() {
		public void run() {
			mDynamics.update(SystemClock.uptimeMillis());
			mListTop = mDynamics.getPosition();
			requestLayout();
			if (!mDynamics.isAtRest(REST_VELOCITY, REST_DISTANCE)) {
				postDelayed(this, FRAME);
			}
		}
	};

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDynamics(Dynamics dynamics) {
		mDynamics = dynamics;
	}

	public void enableRotation(boolean enable) {
		mRotation = enable;
		transformRows();
	}

	public void enableLight(boolean enable) {
		mLight = enable;
		transformRows();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// An adapter over no list fails here, before the list keeps it.
		adapter.getCount();
		// The old adapter's changes must no longer lay this list out.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		// The old adapter's rows must not come back to the new one as convertView.
		mRecycled.clear();
		removeAllViewsInLayout();
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Top at which the last row's bottom meets the list's bottom, and 0 when the rows fit.
	 * Example: 10 rows 50 high in a list 300 high give -200.
	 */
	private float getMinTop() {
		return mAdapter == null ? 0 : Math.min(0, getHeight() - mAdapter.getCount() * mRowHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		// Every row is taken off and re-added, so only the rows now in view stay children.
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = mAdapter.getCount();
		// Skips rows wholly above the top: with the top at -130 and rows 50 high, row 2 comes
		// first, at -30.
		int position = mRowHeight > 0 ? Math.max(0, (int) -mListTop / mRowHeight) : 0;
		while (position < count && mListTop + position * mRowHeight < getHeight()) {
			View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
			View row = mAdapter.getView(position, convertView, this);
			addViewInLayout(row, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT), true);
			row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Each row's height is taken as every row's height, so rows of unequal height are
			// misplaced.
			mRowHeight = row.getMeasuredHeight();
			int rowTop = (int) mListTop + position * mRowHeight;
			row.layout(0, rowTop, getWidth(), rowTop + mRowHeight);
			position++;
		}
		transformRows();
	}

	private void transformRows() {
		float centre = getHeight() / 2f;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			// -1 at the list's top edge, 0 at its centre, 1 at its bottom edge
			float distance = centre == 0 ? 0 : Math.max(-1, Math.min(1,
					(row.getTop() + row.getHeight() / 2f - centre) / centre));
			// At the top edge a row turns by -60 degrees, and by 30 halfway to the bottom.
			row.setRotationX(mRotation ? distance * MAX_ROTATION : 0);
			// A row at the edge keeps 0.4 of its light, one halfway keeps 0.7.
			row.setAlpha(mLight ? 1 - (1 - EDGE_LIGHT) * Math.abs(distance) : 1);
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Taps and long presses stay with the rows' own views until the finger moves past the slop.
		return track(event);
	}

	/**
	 * Taking the gesture whenever there is an adapter keeps its later events coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		return mAdapter != null;
	}

	/**
	 * Returns true only while a drag is under way, which lets onInterceptTouchEvent take the
	 * gesture from the rows.
	 */
	private boolean track(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A running fling stops so the finger holds the list.
			removeCallbacks(mFling);
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.clear();
			mTouchStartY = event.getY();
			mTouchStartTop = mListTop;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within the slop are not a drag, so the rows' taps still work.
			if (!mDragging && Math.abs(event.getY() - mTouchStartY) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// Follows the finger unclamped, past 0 or getMinTop; the limits reach mDynamics
				// only on release.
				mListTop = mTouchStartTop + event.getY() - mTouchStartY;
				requestLayout();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a drag flings; a tap leaves the list where it is.
			if (mDragging && mVelocityTracker != null) {
				mVelocityTracker.addMovement(event);
				// In pixels per second, the unit of REST_VELOCITY.
				mVelocityTracker.computeCurrentVelocity(1000);
				// setDynamics must have been called before any drag ends.
				mDynamics.setState(mListTop, mVelocityTracker.getYVelocity(),
						SystemClock.uptimeMillis());
				mDynamics.setMaxPosition(0);
				mDynamics.setMinPosition(getMinTop());
				post(mFling);
			}
			mDragging = false;
			return false;
		}
		// UP and CANCEL are added above, and only after a drag.
		if (mVelocityTracker != null) {
			mVelocityTracker.addMovement(event);
		}
		return mDragging;
	}
}
