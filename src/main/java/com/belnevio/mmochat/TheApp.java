/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, so other code can reach them through the static getters. Before onCreate runs, those
 * getters return null. It also reads the channel and version details from the package manager.
 * When the package lookup fails, it falls back to fixed defaults.
 */
package com.belnevio.mmochat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;

public class TheApp extends SFOnlineApplication {

	private static TheApp sAppInsance;
	private static Context sContext;

	public static Context getAppContext() {
		return sContext;
	}

	public static TheApp getInstance() {
		return sAppInsance;
	}
	
	public String getChannelId(){
		String channel = "joyriver";
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null if the manifest meta-data has no UMENG_CHANNEL key. The joyriver
			// default applies only when the package lookup itself throws.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			channel = "joyriver";
		}
		return channel;
	}
	
	public int getVersionCode(){
		int code = 1000;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS );
			code = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			code = 1000;
		}
		return code;
	}
	
	public String getVersionName(){
		String versionName = "1.0.00";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS );
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.0.00";
		}
		return versionName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		sAppInsance = this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
