// Stand-in for the Umeng share SDK, a share service (see README): an image given by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return url;
	}
}
