/*
 * Ties the host activity's lifecycle to TYSDKManager: onCreate gets the manager and stores it in a
 * static field, onResume shows its floating view and onStop removes it. LoginCallback also uses
 * that static field to show the floating view after login. onCreate must therefore run before
 * onResume, onStop or a successful login, or those calls hit a null manager.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.sdk.tysdk.TYSDKManager;
import com.belsanex.cn.ganga.base.IActivityStub;

import java.util.List;

public final class ActivityStubImpl implements IActivityStub {

	/**
	 * Assigned only in onCreate and read here and by LoginCallback.
	 */
	public static TYSDKManager sdkManager;
	@Override
	public final void applicationInit(Activity hostActivity) {
	
	}

	@Override
	public final void applicationDestroy(Activity hostActivity) {
	
	}

	@Override
	public final void onCreate(Activity hostActivity) {
		sdkManager = TYSDKManager.getInstance(hostActivity,false);
	}

	@Override
	public final void onRestart(Activity hostActivity) {
		
	}

	@Override
	public final void onResume(Activity hostActivity) {
		sdkManager.showFloatView();
	}

	@Override
	public final void onPause(Activity hostActivity) {
	
	}

	@Override
	public final void onStop(Activity hostActivity) {
		sdkManager.removeFloatView();
		ActivityManager activityManager = (ActivityManager) hostActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = hostActivity.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// getRunningAppProcesses may return null; the float view has already been removed by then.
		if (appProcesses == null)
			return;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				break;
			}
		}
	}

	@Override
	public final void onDestroy(Activity hostActivity) {
		
	}

	@Override
	public final void onActivityResult(final Activity hostActivity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public final void onNewIntent(Intent data) {
		
	}
	

}
