package com.evtavio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** The stub shop server on app_url's port, started once for all tests, and a wait for its answers. */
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
}
