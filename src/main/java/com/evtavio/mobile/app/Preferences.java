/*
 * Static accessors over one private SharedPreferences file named "hishop". init must run before
 * any other method, since each of them uses sp. Member info is stored as a Gson JSON string and
 * rebuilt on read. Each setter writes with apply, so the new value is visible at once in memory
 * while the disk write runs in the background.
 */
package com.evtavio.mobile.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtavio.mobile.entities.UserInfoExtraVo;
import com.google.gson.Gson;

/**
 * 保存在 SharedPreferences 中的会话、会员、购物车数量和城市
 */
public class Preferences {
	private static final String KEY_ACCESS_TOKEN = "AccessToken";
	private static final String KEY_MEMBER_INFO = "MemberInfo";
	private static final String KEY_CERT_COUNT = "CertCount";
	private static final String KEY_LOCATION_CITY = "LocationCity";

	/**
	 * Null until init is called; HiApplication.onCreate calls it.
	 */
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("hishop", Context.MODE_PRIVATE);
	}

	public static String getAccessToken() {
		// Returns an empty string when no token has been saved.
		return sp.getString(KEY_ACCESS_TOKEN, "");
	}

	public static void setAccessToken(String token) {
		sp.edit().putString(KEY_ACCESS_TOKEN, token).apply();
	}

	public static UserInfoExtraVo getMemberinfo() {
		String json = sp.getString(KEY_MEMBER_INFO, null);
		// Returns null when no member info has ever been saved; otherwise it builds a new object
		// from the stored JSON.
		return json == null ? null : new Gson().fromJson(json, UserInfoExtraVo.class);
	}

	public static void setMemberinfo(UserInfoExtraVo info) {
		// The whole object is replaced by its JSON form on each call.
		sp.edit().putString(KEY_MEMBER_INFO, new Gson().toJson(info)).apply();
	}

	public static int getCertCount() {
		return sp.getInt(KEY_CERT_COUNT, 0);
	}

	public static void setCertCount(int count) {
		sp.edit().putInt(KEY_CERT_COUNT, count).apply();
	}

	public static String getLocationCity() {
		return sp.getString(KEY_LOCATION_CITY, "");
	}

	public static void setLocationCity(String city) {
		sp.edit().putString(KEY_LOCATION_CITY, city).apply();
	}
}
