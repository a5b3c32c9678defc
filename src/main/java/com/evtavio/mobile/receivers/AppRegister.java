/*
 * On every broadcast it receives, whatever the intent, creates a WeChat API handle with no app id
 * and then registers this app's id with it.
 */
package com.evtavio.mobile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 广播接收器，收到广播时向微信注册应用程序 注：
 * 此类必须在AndroidManifest.xml中注册
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
