/*
 * Drives GetLocationActivity through taps on the city list, touches on the side letter index, the
 * adapter's section mapping and the GPS button that fills tvAddress. Rows are found by name in the
 * locationcity array, and location.city is cleared after each test so that a city cannot carry
 * into the next test.
 */
package com.evtavio.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evtavio.mobile.app.Preferences;
import com.evtavio.ysc.xinghuolang.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The city picker and location; the stand-in locates to the system property location.city. */
@RunWith(RobolectricTestRunner.class)
public class GetLocationActivityTest {
	@After
	public void clearCity() {
		System.clearProperty("location.city");
	}

	/**
	 * Runs the main-looper work queued so far, before the assertions that follow.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list position of a row of the array locationcity. */
	private static int row(String name) {
		// indexOf gives -1 for a name that is not in the array; the tests use array indices as
		// list positions.
		return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.locationcity)).indexOf(name);
	}

	private static String text(GetLocationActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedCityIsReturnedAndSaved() {
		GetLocationActivity activity = Robolectric.setupActivity(GetLocationActivity.class);
		ListView list = activity.findViewById(R.id.main_list);
		// A header row such as "I" leaves the activity open, while the city row below finishes it.
		shadowOf(list).performItemClick(row("I"));
		assertFalse(activity.isFinishing());
		shadowOf(list).performItemClick(row("深圳"));
		assertTrue(activity.isFinishing());
		assertEquals("深圳", shadowOf(activity).getResultIntent().getStringExtra(GetLocationActivity.INTENT_PARAM_CITYS));
		assertEquals("深圳", Preferences.getLocationCity());
	}

	@Test
	public void sideIndexMovesTheListToTheLettersHeader() {
		GetLocationActivity activity = Robolectric.setupActivity(GetLocationActivity.class);
		View index = activity.findViewById(R.id.sectionView);
		// Aims at the middle of the S band, assuming the index height is split evenly into 26
		// letters: 'S' - 'A' is 18, so y is height * 18.5 / 26.
		float y = index.getHeight() * (('S' - 'A') + 0.5f) / 26;
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		idle();
		// The down touch shows the letter overlay and scrolls the list so that the S header is
		// first; lifting the touch hides the overlay again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.section).getVisibility());
		assertEquals("S", text(activity, R.id.section));
		assertEquals(row("S"), ((ListView) activity.findViewById(R.id.main_list)).getFirstVisiblePosition());
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.section).getVisibility());
	}

	@Test
	public void sectionsAreTheHeaderRows() {
		GetLocationActivity activity = Robolectric.setupActivity(GetLocationActivity.class);
		SectionIndexer adapter = (SectionIndexer) ((ListView) activity.findViewById(R.id.main_list)).getAdapter();
		assertEquals(26, adapter.getSections().length);
		// Section 2 is C and section 25 is Z, so sections are letters counted from A; the reverse
		// lookup maps the S header row to 18.
		assertEquals(row("C"), adapter.getPositionForSection(2));
		assertEquals(row("Z"), adapter.getPositionForSection(25));
		assertEquals(18, adapter.getSectionForPosition(row("S")));
	}

	@Test
	public void locatedCityShowsAndCanBeChosen() {
		ActivityController<GetLocationActivity> controller = Robolectric.buildActivity(GetLocationActivity.class).setup();
		GetLocationActivity activity = controller.get();
		idle();
		assertEquals("", text(activity, R.id.tvAddress)); // no city: the location fails
		System.setProperty("location.city", "广州");
		activity.findViewById(R.id.imgGPS).performClick();
		controller.pause(); // stops the location before it is delivered
		idle();
		assertEquals("", text(activity, R.id.tvAddress));
		// After resuming, the city that was set before the pause does appear once the looper is
		// idled.
		controller.resume();
		idle();
		assertEquals("广州", text(activity, R.id.tvAddress));
		System.setProperty("location.city", "深圳");
		activity.findViewById(R.id.imgGPS).performClick();
		idle();
		assertEquals("深圳", text(activity, R.id.tvAddress));
		// Tapping the located city returns it like a list tap, though as a CharSequence extra, and
		// saves it too.
		activity.findViewById(R.id.tvAddress).performClick();
		assertEquals("深圳", shadowOf(activity).getResultIntent().getCharSequenceExtra(GetLocationActivity.INTENT_PARAM_CITYS).toString());
		assertEquals("深圳", Preferences.getLocationCity());
	}
}
