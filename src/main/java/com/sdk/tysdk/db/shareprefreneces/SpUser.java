package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.tysdk.utils.DeviceMsg;

/**
 * 保存方法提交编辑，数值写入本地
 *
 */

public final class SpUser {

	public static final String PRE_DIR = "ty_sdk_user";

	public static void saveAppid(Context context, String appid) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("appid", appid).commit();
	}

	/**
	 * Returns an empty string when no value is stored, so callers cannot tell unset from stored
	 * empty.
	 */
	public static String getAppid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("appid", "");
	}

	/**
	 * The argument is stored under the "agentid" key whatever the parameter's name.
	 */
	public static void saveAgentid(Context context, String appid) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("agentid", appid).commit();
	}

	public static String getAgentid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("agentid", "");
	}

	/**
	 * The argument is stored under the "clientId" key.
	 */
	public static void saveclientId(Context context, String appid) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("clientId", appid).commit();
	}

	public static String getclientId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("clientId", "");
	}

	/**
	 * The argument is stored under the "clientKey" key.
	 */
	public static void saveclientKey(Context context, String appid) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putString("clientKey", appid).commit();
	}

	/**
	 * Returns an empty string when no value is stored.
	 */
	public static String getclientKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getString("clientKey", "");
	}
	public static void saveDeviceMsg(Context mContext, DeviceMsg deviceMsg) {
		mContext.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
	}

}
