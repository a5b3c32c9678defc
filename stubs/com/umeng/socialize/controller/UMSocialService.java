// Stand-in for the Umeng share SDK, a share service (see README): keeps each platform's content; openShare logs,
// for each platform left in, the title, text, link and image that were set (log tag UMShare).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.media, content);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		for (SHARE_MEDIA media : getConfig().getPlatforms()) {
			BaseShareContent c = contents.get(media);
			Log.i("UMShare", c == null ? media + " (no content)"
					: media + " title=" + c.title + " text=" + c.text + " url=" + c.targetUrl + " image=" + c.image);
		}
	}
}
