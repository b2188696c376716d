/*
 * Static helpers that build MD5-based request signatures from a shared integer code and the client
 * key held in TYAppService.
 */
package com.sdk.tysdk.utils;

import com.sdk.tysdk.TYAppService;

import java.util.Random;

/**
 * 数据安全工具类
 * 包含获取api token等方法
 */
public final class DataSafeUtil {
	public final static int SEED = 10000;
	public static int code = 0;
	public static int defultCode = 0;

	/**
	 * 初始化Code，不随机生成code
	 * 
	 * @param code
	 */
	public static void ititCode(int code) {

		// Zero or negative values are ignored and the previous code stays in place.
		if (code > 0) {
			DataSafeUtil.code = code;
		}

	}

	/**
	 * 用固定的seed生成code
	 */
	public static void radomCode() {
		Random ran = new Random(SEED);
		// Because the seed is constant, every call stores the same number.
		code = ran.nextInt();
	}

	/**
	 * 获取访问Api接口所需的字符串
	 */
	public static String getApiToken(String function, long date,
			String clientkey) {
		String functionTime = DateUtil.newInstance().getCurrentDateFormatDefult(
				date);
		// The date is formatted first, so calls whose dates format alike, with the same function,
		// code and key, give the same token.
		String md5 = Md5Util.md5(function + functionTime + code + clientkey);
		return md5;
	}

	/**
	 * 加密算法
	 * 
	 * @param password
	 */
	public static String getIdentifyKey(String password,
			String clientemptyKey) {
		String md5 = Md5Util.md5(password);
		String md5Token = Md5Util.md5(md5 + clientemptyKey);
		return md5Token;

	}

	/**
	 * 获取client id
	 */
	public static String getClientId() {
		return TYAppService.clientIdEntifier;
	}

	/**
	 * 获取client key
	 */
	public static String getClientKey() {
		return TYAppService.clientKey;
	}

	/**
	 * 获取user_token和client key的组合密文
	 * 
	 * @param user_token
	 */
	public static String getTokenForFloat(String user_token) {
		// Hashes twice: first the token with the literal suffix, then that hash joined with the
		// client key.
		return Md5Util.md5(Md5Util.md5(user_token + "float") + getClientKey());
	}

}
