// Stand-in for the WeChat SDK (see README): registerApp keeps and logs the app id it is given.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			public boolean registerApp(String id) {
				registeredAppId = id;
				Log.i("WXAPI", "registerApp " + registeredAppId);
				return true;
			}
		};
	}
}
