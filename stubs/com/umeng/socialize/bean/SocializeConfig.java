// Stand-in for the Umeng share SDK, a share service (see README): the platforms that the share panel offers,
// one set for the whole app; a handler's addToSocialSDK adds its platform.
package com.umeng.socialize.bean;

import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
	private static final SocializeConfig config = new SocializeConfig();
	private final Set<SHARE_MEDIA> platforms = EnumSet.of(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public void removePlatform(SHARE_MEDIA... medias) {
		for (SHARE_MEDIA media : medias) {
			platforms.remove(media);
		}
	}

	public void addPlatform(SHARE_MEDIA media) {
		platforms.add(media);
	}

	public Set<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}
}
