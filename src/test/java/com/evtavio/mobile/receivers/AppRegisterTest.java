/*
 * Fires the refresh action at the application and reads the first WXAPI log entry to confirm that
 * registerApp ran with the configured app id.
 */
package com.evtavio.mobile.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** WeChat's refresh broadcast reaches the manifest's receiver, which registers the app. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {
	@Test
	public void refreshBroadcastRegistersTheApp() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Broadcasts are delivered on the main looper, so it must be idled before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("registerApp YOUR_WECHAT_APP_ID", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
	}
}
