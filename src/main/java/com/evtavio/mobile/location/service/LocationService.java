/*
 * Wraps one LocationClient shared by the app. Callers register listeners and apply options before
 * calling start. A listener gets location results until it is unregistered or the client is
 * stopped.
 */
package com.evtavio.mobile.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务，由 HiApplication 创建，各界面共用
 */
public class LocationService {
	private LocationClient client;
	private LocationClientOption mOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	/**
	 * 默认选项：需要地址，坐标类型 bd09ll
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		// Built on the first call and cached. Later calls return the same object, so a change made
		// by one caller is seen by all. It only takes effect once passed to setLocationOption.
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setCoorType(Utils.CoorType_BD09LL);
			mOption.setIsNeedAddress(true);
		}
		return mOption;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
