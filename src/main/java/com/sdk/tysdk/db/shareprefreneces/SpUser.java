/*
 * Persists the appid, agentid, clientId and clientKey strings in a private SharedPreferences file,
 * with one save and one get per value. Each getter returns an empty string when nothing has been
 * saved, so callers cannot tell an unset value from one saved as empty.
 */
package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.tysdk.utils.DeviceMsg;

/**
 * 保存方法提交编辑，数值写入本地
 *
 */

public final class SpUser {

	/**
	 * This name differs from PreferencesUtils.PRE_DIR_2 ("tysdk_user"), so these values live in a
	 * separate file from the quick-login flag.
	 */
	public static final String PRE_DIR = "ty_sdk_user";

	public static void saveAppid(Context context, String appid) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		// Keys are case-sensitive literals repeated in each save/get pair, so a save and its get
		// must use identical text or the get falls back to its default.
		sp.edit().putString("appid", appid).commit();
	}

	public static String getAppid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("appid", "");
	}

	public static void saveAgentid(Context context, String agentid) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("agentid", agentid).commit();
	}

	public static String getAgentid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("agentid", "");
	}

	public static void saveclientId(Context context, String clientId) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("clientId", clientId).commit();
	}

	public static String getclientId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("clientId", "");
	}

	public static void saveclientKey(Context context, String clientKey) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("clientKey", clientKey).commit();
	}

	public static String getclientKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("clientKey", "");
	}
	public static void saveDeviceMsg(Context mContext, DeviceMsg deviceMsg) {
		mContext.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
	}

}
