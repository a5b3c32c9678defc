package com.evtavio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evtavio.mobile.ui.activities.user.UserLoginActivity;
import com.evtavio.ysc.xinghuolang.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * The stub shop server on app_url's port, started once for all tests; a wait for its answers; and
 * signing in through the sign-in screen.
 */
public class Shop {
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			try {
				ShopServer.start(18080, "stubs/shop.json");
			} catch (BindException alreadyRunning) {
				// the README's server is up
			}
			started = true;
		}
	}

	/** Runs the main looper until the condition holds (answers come from other threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Signs in as the stub's member through UserLoginActivity and waits for its answer. */
	public static UserLoginActivity signIn(String password) throws Exception {
		start();
		UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
		((TextView) login.findViewById(R.id.userNameEditText)).setText("test");
		((TextView) login.findViewById(R.id.passwordEditText)).setText(password);
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.loginButton).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
		return login;
	}
}
