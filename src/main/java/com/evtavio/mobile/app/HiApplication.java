/*
 * Sets up process-wide state when the app starts and routes the app to a tab of the main screen.
 * onCreate initializes Preferences first, then builds the AppConfig and the one LocationService
 * that screens reach through this object, and configures the ImageLoader singleton with defaults.
 * goHome starts MainActivity with a tab index that MainActivity reads on creation or in
 * onNewIntent.
 */
package com.evtavio.mobile.app;

import android.app.Application;
import android.content.Intent;

import com.evtavio.mobile.entities.AppConfig;
import com.evtavio.mobile.location.service.LocationService;
import com.evtavio.mobile.ui.activities.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HiApplication extends Application {
	public LocationService locationService;
	/**
	 * Set to true in MainActivity.onCreate and back to false in its onDestroy.
	 */
	public boolean isMainRunning = false;
	private AppConfig appConfig;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first: every Preferences getter and setter uses the SharedPreferences that
		// init stores.
		Preferences.init(this);
		appConfig = new AppConfig(this);
		locationService = new LocationService(getApplicationContext());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	/**
	 * 打开主界面的第 index 个标签页，2 为购物车
	 */
	public void goHome(int index) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(MainActivity.INTENT_PARAM_INDEX, index);
		// NEW_TASK is needed because this starts from the application context, not an activity.
		// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and hands it the new index
		// through onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
