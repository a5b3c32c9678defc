// Stand-in for the Umeng share SDK, a share service (see README): a platform's handler; addToSocialSDK adds
// its platform to the share panel.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	protected SHARE_MEDIA media;

	protected UMSsoHandler(SHARE_MEDIA media) {
		this.media = media;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().addPlatform(media);
	}
}
