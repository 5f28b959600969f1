package com.draratro.xperia.z.contact.list.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.StringReader;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {

	private MyListView list;

	@Before
	public void launchWithFortyContacts() throws Exception {
		StringBuilder csv = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			csv.append(String.format("Contact %02d,555 %02d%n", i, i));
		}
		list = ContactaActivityTest.list(Start.launch(new StringReader(csv.toString())).get());
	}

	/** Drags from one height to another in the given time, then waits before lifting. */
	private void drag(int fromY, int toY, long millis, long holdMillis) {
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 4; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 4,
					MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * step / 4, 0));
		}
		long up = down + millis + holdMillis;
		list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_MOVE, 50, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 50, toY, 0));
		Start.idle();
	}

	/** How far the list is scrolled once it has come to rest: 0 at its start. */
	private int offsetAtRest() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		int offset = offset();
		Start.idle();
		assertEquals(offset, offset());
		return offset;
	}

	private int offset() {
		// Characters 8 and 9 are the number in "Contact NN".
		int topRow = Integer.parseInt(Start.rows(list).get(0).substring(8, 10));
		// Top row 3 with rows 50 high and a top of -20 gives 170.
		return topRow * list.getChildAt(0).getHeight() - list.getChildAt(0).getTop();
	}

	@Test
	public void dragFlingAndSpringBack() {
		List<String> firstScreen = Start.rows(list);
		assertEquals("Contact 00\t555 00", firstScreen.get(0));
		assertTrue(firstScreen.size() > 3 && firstScreen.size() < 40);
		int rowHeight = list.getChildAt(0).getHeight();

		// A drag down from the start springs back near 0.
		drag(100, 400, 300, 200);
		int start = offsetAtRest();
		assertTrue(start >= 0 && start < 300);

		drag(400, 100, 300, 200);
		// A slow drag with a hold moves exactly the 300 dragged.
		assertEquals(start + 300, offsetAtRest());

		// A quick 100 pixel drag in 40 ms flings more than a row past the drag.
		drag(400, 300, 40, 0);
		assertTrue(offsetAtRest() > start + 300 + 100 + rowHeight);

		// Eight drags of 350 go past the end, which leaves the last rows filling the bottom.
		for (int i = 0; i < 8; i++) {
			drag(400, 50, 300, 200);
		}
		offsetAtRest();
		List<String> lastScreen = Start.rows(list);
		assertTrue(lastScreen.get(lastScreen.size() - 1).startsWith("Contact 3"));
		assertTrue(list.getChildAt(lastScreen.size() - 1).getBottom() >= list.getHeight());
	}

	@Test
	public void rowsTurnAndShadeByTheirDistanceFromTheCentre() {
		// Row 0 lies off the centre, so it is turned and shaded.
		float top = list.getChildAt(0).getRotationX();
		assertTrue(top != 0 && list.getChildAt(0).getAlpha() < 1);

		list.enableRotation(false);
		assertEquals(0, list.getChildAt(0).getRotationX(), 0);
		assertTrue(list.getChildAt(0).getAlpha() < 1);

		list.enableLight(false);
		list.enableRotation(true);
		assertEquals(top, list.getChildAt(0).getRotationX(), 0);
		assertEquals(1, list.getChildAt(0).getAlpha(), 0);
	}
}
