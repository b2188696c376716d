package com.sdk.tysdk.okhttp.manager;

import com.sdk.tysdk.okhttp.Config;

public final class UrlManager {
	/**
	 * Every endpoint shares one index.php path and differs only in the action value, with appid
	 * appended after it. For example, "user.login" gives TYY_BASE_URL +
	 * "/index.php?action=user.login&appid=" + TYY_BASE_APPID. Values are joined as they are, with
	 * no encoding.
	 */
	private static String getBaseUrl(String action)
	{
		String result = Config.TYY_BASE_URL+"/index.php?action="+action+"&appid="+Config.TYY_BASE_APPID;
		return result;
	}
	
	//初始化
	public static String getSDKInit()
	{
		String action = "publics.sdkinit";
		return getBaseUrl(action);
	}
	
	 //用户名密码登陆接口
	 public static String getAppLogin()
	 {
		 String action = "user.login";
		 return getBaseUrl(action);
	 }
	
	 //获取用户信息
	 public static String getUserInfoUrl()
	 {
		 String action = "user.getuserinfo";
		 return getBaseUrl(action);
	 }
	 
	//发送验证码
	 public static String getMSGCodeUrl()
	 {
		 String action = "publics.smssend";
		 return getBaseUrl(action);
	 }
	 
	//手机登陆
	 public static String getUserTelRgistAndLogin() {
			String action = "user.userreg";
			return getBaseUrl(action);
	}
	
	//支付宝支付
	 public static String getAlipay() {
			String action = "user.userreg";
			return getBaseUrl(action);
	}
	 
	//添加游币支付
		public static String getRepTYBpay() {
			String action = "usercenter.paytianyugame";
			return getBaseUrl(action);
		}
	//充值比例
		public static String getRate() {
			String action = "usercenter.getgamerate";
			return getBaseUrl(action);
		}
		
	//用户游币数量
		public static String getUserTYB() {
			String action = "usercenter.getusergamemoney";
			return getBaseUrl(action);
		}
		
	//用户余额
			public static String getUserMoney() {
				String action = "usercenter.getusermoney";
				return getBaseUrl(action);
			}
			
	//支付游戏币
		public static String getpaygame() {
			String action = "usercenter.paygame";
			return getBaseUrl(action);
		}
		
	//修改支付密码
		public static String getchangepaypass() {
			String action = "user.changepaypassword";
			return getBaseUrl(action);
		}
		
	//修改用户信息
		public static String getUserInfoSet() {
			String action = "usercenter.editprofile";
			return getBaseUrl(action);
		}
	//绑定手机号码
		public static String getBindingPhone() {
			String action = "user.bindmobile";
			return getBaseUrl(action);
		}
	//重置密码
		public static String getSetPWG() {
			String action = "user.changeuserpass";
			return getBaseUrl(action);
		}
		
	//游戏账号绑定新密码
		public static String bindNewPWD() {
			String action = "user.changepassword";
			return getBaseUrl(action);
		}
}
