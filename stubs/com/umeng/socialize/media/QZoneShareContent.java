// Stand-in for the Umeng share SDK, a share service (see README): the content for QZONE.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {
	public QZoneShareContent() {
		super(SHARE_MEDIA.QZONE);
	}
}
