/*
 * Builds the request URLs for the SDK's server calls. Every public method passes a fixed action
 * name to getBaseUrl, which wraps it with the configured base URL and app id, so each result
 * differs only in its action parameter. Nothing is cached, so changes to the Config values show up
 * on the next call.
 */
package com.sdk.tysdk.okhttp.manager;

import com.sdk.tysdk.okhttp.Config;

public final class UrlManager {
	private static String getBaseUrl(String action)
	{
		// For the action "user.login" this yields Config.TYY_BASE_URL +
		// "/index.php?action=user.login&appid=" + Config.TYY_BASE_APPID. The action is appended
		// without URL-encoding, which works because every action here is a fixed dotted word.
		return Config.TYY_BASE_URL+"/index.php?action="+action+"&appid="+Config.TYY_BASE_APPID;
	}
	
	//初始化
	public static String getSDKInit()
	{
		return getBaseUrl("publics.sdkinit");
	}
	
	 //用户名密码登陆接口
	 public static String getAppLogin()
	 {
		 return getBaseUrl("user.login");
	 }
	
	 //获取用户信息
	 public static String getUserInfoUrl()
	 {
		 return getBaseUrl("user.getuserinfo");
	 }
	 
	//发送验证码
	 public static String getMSGCodeUrl()
	 {
		 return getBaseUrl("publics.smssend");
	 }
	 
	//手机登陆
	 public static String getUserTelRgistAndLogin() {
			return getBaseUrl("user.userreg");
	}
	
	//支付宝支付
	 public static String getAlipay() {
			return getBaseUrl("user.userreg");
	}
	 
	//添加游币支付
		public static String getRepTYBpay() {
			// Both the Alipay top-up and the balance payment in TYUserMoneyPayUtil post to this
			// one endpoint and tell them apart by their "payway" field.
			return getBaseUrl("usercenter.paytianyugame");
		}
	//充值比例
		public static String getRate() {
			return getBaseUrl("usercenter.getgamerate");
		}
		
	//用户游币数量
		public static String getUserTYB() {
			return getBaseUrl("usercenter.getusergamemoney");
		}
		
	//用户余额
			public static String getUserMoney() {
				return getBaseUrl("usercenter.getusermoney");
			}
			
	//支付游戏币
		public static String getpaygame() {
			return getBaseUrl("usercenter.paygame");
		}
		
	//修改支付密码
		public static String getchangepaypass() {
			return getBaseUrl("user.changepaypassword");
		}
		
	//修改用户信息
		public static String getUserInfoSet() {
			return getBaseUrl("usercenter.editprofile");
		}
	//绑定手机号码
		public static String getBindingPhone() {
			return getBaseUrl("user.bindmobile");
		}
	//重置密码
		public static String getSetPWG() {
			return getBaseUrl("user.changeuserpass");
		}
		
	//游戏账号绑定新密码
		public static String bindNewPWD() {
			return getBaseUrl("user.changepassword");
		}
}
