/*
 * Starts MainActivity from the intent that goHome fires and checks the cart tab's web view and
 * URL. It then switches to the home tab and round-trips the city picker by handing the picker's
 * result back through receiveResult.
 */
package com.evtavio.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtavio.mobile.Shop;
import com.evtavio.mobile.app.HiApplication;
import com.evtavio.mobile.app.Preferences;
import com.evtavio.mobile.widgets.HiWebView;
import com.evtavio.ysc.xinghuolang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** goHome's tab, the cart page, and the city that the city picker returns. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void goHomeSelectsTheTabAndTheHomeTabShowsTheChosenCity() throws Exception {
		// Signing in first puts the access token into the cart URL that is checked below.
		Shop.signIn("123456");
		HiApplication app = (HiApplication) RuntimeEnvironment.getApplication();
		app.goHome(MainActivity.TAB_CERT);
		// goHome starts MainActivity through the application, so the test builds it from the
		// captured intent to get a live instance.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		HiWebView cart = main.findViewById(R.id.certWebView);
		assertEquals(View.VISIBLE, cart.getVisibility());
		assertEquals("http://localhost:18080/AppShop/ShoppingCart.aspx?SessionId=" + Preferences.getAccessToken(),
				shadowOf(cart).getLastLoadedUrl());

		main.findViewById(R.id.tabHomeView).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.homeView).getVisibility());
		main.findViewById(R.id.cityTextView).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		GetLocationActivity picker = Robolectric.buildActivity(GetLocationActivity.class, pick.intent).setup().get();
		ListView list = picker.findViewById(R.id.main_list);
		shadowOf(list).performItemClick(1); // 安庆, under A
		// Results do not flow between these separately built activities on their own, so the
		// picker's code and intent are passed to main by hand.
		shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("安庆", ((TextView) main.findViewById(R.id.cityTextView)).getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}
}
