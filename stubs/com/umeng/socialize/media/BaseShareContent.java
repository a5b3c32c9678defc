// Stand-in for the Umeng share SDK, a share service (see README): one platform's content.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	public final SHARE_MEDIA media;
	public String title;
	public String text;
	public String targetUrl;
	public UMImage image;

	protected BaseShareContent(SHARE_MEDIA media) {
		this.media = media;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
