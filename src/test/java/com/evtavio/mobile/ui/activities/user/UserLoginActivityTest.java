/*
 * Signs in through Shop.signIn with a good and a bad password and checks what Preferences holds
 * afterwards: a 32-character access token and member UID 1 on success, and an empty token and no
 * member on failure.
 */
package com.evtavio.mobile.ui.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evtavio.mobile.Shop;
import com.evtavio.mobile.app.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in against the stub shop server. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
	@Test
	public void signInStoresTheSessionAndMember() throws Exception {
		UserLoginActivity login = Shop.signIn("123456");
		assertTrue(login.isFinishing());
		// On success the screen closes with RESULT_OK, while a failure keeps it open and shows the
		// server's message as a toast.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(32, Preferences.getAccessToken().length());
		assertEquals("1", Preferences.getMemberinfo().UID);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		UserLoginActivity login = Shop.signIn("wrong");
		assertFalse(login.isFinishing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", Preferences.getAccessToken());
		assertNull(Preferences.getMemberinfo());
	}
}
