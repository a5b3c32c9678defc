/*
 * Checks that AppConfig builds the favorites page URL from the configured server and appends the
 * access token that Preferences holds after sign-in.
 */
package com.evtavio.mobile.entities;

import static org.junit.Assert.assertEquals;

import com.evtavio.mobile.Shop;
import com.evtavio.mobile.app.HiApplication;
import com.evtavio.mobile.app.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server is app_url and page URLs carry the current session. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
	@Test
	public void pageUrlCarriesTheSessionAfterSigningIn() throws Exception {
		AppConfig config = ((HiApplication) RuntimeEnvironment.getApplication()).getAppConfig();
		// Before signing in, the SessionId value is empty, so the URL ends right after the equals
		// sign.
		assertEquals("http://localhost:18080/AppShop/MyFavorites.aspx?SessionId=", config.getUserFavorites());
		Shop.signIn("123456");
		assertEquals("http://localhost:18080/AppShop/MyFavorites.aspx?SessionId=" + Preferences.getAccessToken(), config.getUserFavorites());
	}
}
