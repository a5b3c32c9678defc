/*
 * Opens one screen under Robolectric and prints what it shows. The -Dscreen property picks the
 * activity: ProductDetailActivity or GetLocationActivity by exact name, and MainActivity for
 * anything else. The activity is built with an id extra, and the main looper is run for about two
 * seconds so replies from background threads reach their callbacks. Then every visible non-empty
 * text is printed, depth first.
 */
package com.evtavio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtavio.mobile.ui.activities.GetLocationActivity;
import com.evtavio.mobile.ui.activities.MainActivity;
import com.evtavio.mobile.ui.activities.products.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: opens the screen that -Dscreen names (MainActivity by default,
 * ProductDetailActivity with -Did, GetLocationActivity) under Robolectric and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "MainActivity");
		Class<? extends Activity> type = screen.equals("ProductDetailActivity") ? ProductDetailActivity.class
				: screen.equals("GetLocationActivity") ? GetLocationActivity.class : MainActivity.class;
		// The id extra, "1" unless -Did is given, goes into the intent whatever the screen.
		Intent intent = new Intent().putExtra(ProductDetailActivity.INTENT_PARAM_ID, System.getProperty("id", "1"));
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// 100 rounds of 20 ms; each idle runs main-thread tasks posted so far, such as HttpUtil
		// callbacks.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A GONE or INVISIBLE view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
