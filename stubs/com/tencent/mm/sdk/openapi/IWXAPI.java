// Stand-in for the WeChat SDK, a sign-in and share service (see README).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);
}
