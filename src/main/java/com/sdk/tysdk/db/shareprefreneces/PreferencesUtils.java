/*
 * Keeps boolean flags in Android SharedPreferences, with a save method and a get method for each
 * flag's key. The quick-login flag lives in the file named by PRE_DIR_2. The float-notice flag and
 * the four init flags share the PRE_DIR file, so the two groups never see each other's keys. Every
 * getter reads with a default of false, so a flag that was never saved reads the same as one saved
 * as false.
 */
package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUtils {

	public static final String PRE_DIR_2 = "tysdk_user";
	public static final String QUIK_LOGIN = "IS_QUIK_LOGIN";
    public static final String PRE_DIR = "game_pay_sdk";
	public static final String FLOAT_NOTICE= "IS_NOTICE";
	public static final String INIT_STATUS = "INIT_STATUS";
	public static final String INIT_PAY_STATUS = "INIT_PAY_STATUS";
	public static final String INIT_NOTICE_STATUS = "INIT_NOTICE_STATUS";
	/**
	 * The stored key text must stay exactly as written, because changing any key string here makes
	 * values already saved on devices read back as false.
	 */
	public static final String INIT_CITYID_STATUS = "INIT_CITYID_TATUS";

	/**
	 * 是否显示快速登陆
	 * @param context
	 * @param ishow
	 */
	public  static  void    saveisShowQuikLogin(Context context, boolean ishow){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR_2, Context.MODE_PRIVATE);
		// commit() writes to disk synchronously and blocks the calling thread until it finishes,
		// so each of these savers costs a disk write on whatever thread calls it.
		sp.edit().putBoolean(QUIK_LOGIN, ishow).commit();
		
	}

	public  static  boolean getisShowQuikLogin(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR_2, Context.MODE_PRIVATE);
		return sp.getBoolean(QUIK_LOGIN, false);

	}


	public  static  void savefloatnotice(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		// This method only ever stores true, and no method here clears the flag once it is set.
		sp.edit().putBoolean(FLOAT_NOTICE, true).commit();

	}

	public  static  boolean getfolatnotice(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getBoolean(FLOAT_NOTICE, false);

	}

	/**
	 * Unlike saveisShowQuikLogin, the init savers take the flag before the Context.
	 */
	public static  void  saveInitedStatus(boolean inited, Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putBoolean(INIT_STATUS, inited).commit();

	}

	public static boolean getInitStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getBoolean(INIT_STATUS, false);

	}




	public static  void  saveInitedPayStatus(boolean inited, Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putBoolean(INIT_PAY_STATUS, inited).commit();

	}

	public static boolean getInitPayStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getBoolean(INIT_PAY_STATUS, false);

	}

	public static  void  saveInitedNoticeStatus(boolean inited, Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putBoolean(INIT_NOTICE_STATUS, inited).commit();

	}

	public static boolean getInitNoticeStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getBoolean(INIT_NOTICE_STATUS, false);

	}
	public static  void  saveInitedCityidStatus(boolean inited, Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		sp.edit().putBoolean(INIT_CITYID_STATUS, inited).commit();

	}

	public static boolean getInitCityidStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRE_DIR, Context.MODE_PRIVATE);
		return sp.getBoolean(INIT_CITYID_STATUS, false);

	}

}
