/*
 * Runs a phone-number register-and-login screen. One inflated layout holds three panels: the form,
 * a loading panel and a welcome panel. The send-code button checks the number and requests an SMS
 * code. The enter button checks all fields, shows the loading panel for 2.5 seconds, then sends
 * the register-and-login request. On success the user is stored, the credentials are saved, the
 * welcome panel shows for 1.5 seconds, the listener hears of the success and the activity
 * finishes; failures return to the form.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LogincallBack;
import com.sdk.tysdk.bean.OnLoginListener;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TelRegisterLoginView extends BaseView {
	private View view;
	
	/**
	 * Three sibling panels; each Show* method makes one of them visible and the other two
	 * invisible.
	 */
	private View ll_quick_login;
	private View ll_tysdk_welcome;
	private View rl_login;
	
	private EditText et_username;
	private EditText et_pwd;
	private EditText et_code;
	
	private Button btn_send_code;
	private Button btn_game_in;
	private TextView tv_quick_username;
	
	private Activity activity;
	private OnLoginListener loginlistener;
	private ImageView iv_loadingtu;
	private TextView tysdk_welcome_username;
	private TimeCount timecount;
	private UserInfo userinfo;
	
	public TelRegisterLoginView(Activity activity,OnLoginListener loginListener,AcCallView call) {
		this.activity=activity;
		this.loginlistener=loginListener;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity, "tysdk_telregister_view"),null);
		Mfindview();
		initData();
		call.ContentView(view);
		// Starts on the form panel, which needs Mfindview to have set the panel fields first.
		ShowUserRegistView();
	}

	private void Mfindview() {
		ll_quick_login=view.findViewById(RUtils.getId(activity, "ll_quick_login"));
		ll_tysdk_welcome=view.findViewById(RUtils.getId(activity, "ll_tysdk_welcome"));
		rl_login=view.findViewById(RUtils.getId(activity, "rl_login"));
		
		et_username=(EditText)view.findViewById(RUtils.getId(activity, "et_username"));
		et_pwd=(EditText)view.findViewById(RUtils.getId(activity, "et_pwd"));
		et_code=(EditText)view.findViewById(RUtils.getId(activity, "et_code"));
		
		btn_send_code=(Button)view.findViewById(RUtils.getId(activity, "btn_send_code"));
		btn_game_in=(Button)view.findViewById(RUtils.getId(activity, "btn_game_in"));
		tv_quick_username=(TextView)view.findViewById(RUtils.getId(activity, "tv_quick_username"));
		iv_loadingtu=(ImageView)view.findViewById(RUtils.getId(activity, "iv_loadingtu"));
		tysdk_welcome_username=(TextView)view.findViewById(RUtils.getId(activity, "tysdk_welcome_username"));
		
		btn_send_code.setOnClickListener(this);
		btn_game_in.setOnClickListener(this);
		
		// 120000 ms with 1000 ms ticks gives a two-minute countdown updated once a second; it is
		// started only in SendMSG's success callback.
		timecount = new TimeCount(120000, 1000);
	}

	private void initData() {
		userinfo=new UserInfo();
		TelephonyManager tm=(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		userinfo.imeil=tm.getDeviceId();
		// Joins the line number, the literal "||android" and the OS release, so release "9" yields
		// "<number>||android9".
		userinfo.deviceinfo= tm.getLine1Number()+"||android"+Build.VERSION.RELEASE;
		userinfo.agent=TYAppService.agentid;
	}
	
	
	private void ShowLoginview(String username) {
		tv_quick_username.setText(username);
		ll_tysdk_welcome.setVisibility(View.INVISIBLE);
		ll_quick_login.setVisibility(View.VISIBLE);
		rl_login.setVisibility(View.INVISIBLE);
		iv_loadingtu.setAnimation(AnimUtil.rotaAnimation());
	}
	
	private void ShowWelcomeView(String username) {
		tysdk_welcome_username.setText(username);
		ll_tysdk_welcome.setVisibility(View.VISIBLE);
		ll_quick_login.setVisibility(View.INVISIBLE);
		rl_login.setVisibility(View.INVISIBLE);
	}
	
	private void ShowUserRegistView() {
		ll_tysdk_welcome.setVisibility(View.INVISIBLE);
		ll_quick_login.setVisibility(View.INVISIBLE);
		rl_login.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// All three inputs are read and trimmed on every click, so input made only of whitespace
		// counts as empty.
		final String username=et_username.getText().toString().trim();
		final String pwd=et_pwd.getText().toString().trim();
		final String code=et_code.getText().toString().trim();
		
		// Checks run phone, then password, then code; the first empty one shows its toast and
		// stops before any request.
		if(btn_game_in!=null&&v.getId()==btn_game_in.getId()) {
			if(TextUtils.isEmpty(username)) {
				TS.TYshowShort(activity, "请输入手机号");
				return;
			}
			if(TextUtils.isEmpty(pwd)) {
				TS.TYshowShort(activity, "请输入密码");
				return;
			}
			if(TextUtils.isEmpty(code)) {
				TS.TYshowShort(activity, "请输入验证码");
				return;
			}
			doRegistandLogin(username,pwd,code);
		}
		// Only the phone number is needed to ask for a code; its format is checked in SendMSG.
		if(btn_send_code!=null&&v.getId()==btn_send_code.getId()) {
			if(TextUtils.isEmpty(username)) {
				TS.TYshowShort(activity, "请输入手机号");
				return;
			}else{
				
				SendMSG(username);
			}
		}
		
	}

	private void doRegistandLogin(final String username,final String pwd,final String code) {
		// The loading panel appears at once, and the task only sleeps 2500 ms, so the request in
		// onPostExecute starts on the UI thread after that delay; an interrupted sleep is logged
		// and the request still goes ahead.
		ShowLoginview(username);
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
			protected void onPostExecute(Void result) {
				RegistandLogin(username,pwd,code);
				super.onPostExecute(result);
			};
		}.execute();
		
	}

	
	private void RegistandLogin(final String username, final String password,
			String code) {
		// A number that fails the pattern gets a toast from MCUsername, and the form comes back
		// without a request.
		if(MCUsername(username)) {
			LoginUtil util=LoginUtil.getInstance(activity);
			util.TelRegistAndLogin(activity, username, password, code, new NetCallBack() {
				@Override
				public <T> void onInitSuccess(T result) {
					if(result!=null) {
						ACache macache=ACache.get(activity);
						TYUserInfo userinfo=(TYUserInfo) result;
						// The static user is set before caching, so code that reads
						// TYAppService.tyuserinfo sees the new login; the cache entry uses the key
						// "tyuserinfo".
						TYAppService.tyuserinfo = userinfo;
						macache.put("tyuserinfo", TYAppService.tyuserinfo, 86400);
						LogincallBack call=new LogincallBack();
						call.mem_id=userinfo.getMem_id()+"";
						call.user_token=TYAppService.token;
						//保存账号密码
						if(!UserLoginInfodao.getInstance(activity).findUserLoginInfoByName(username)) {
							UserLoginInfodao.getInstance(activity).saveUserLoginInfo(username, password);
						}else{
							UserLoginInfodao.getInstance(activity).deleteUserLoginByName(username);
							UserLoginInfodao.getInstance(activity).saveUserLoginInfo(username, password);
						}
						showwelcomedely(username,call);
						
					}
				}
				@Override
				public <T> void onInitFail(T result) {
					// A null result gives the listener a null ErrorMsg and shows no toast; either
					// way the form comes back for another try.
					OnetError oneterror=(OnetError) result;
					ErrorMsg errormsg=oneterror!=null?new ErrorMsg(oneterror.getCode(),oneterror.getMsg()):null;
					loginlistener.loginError(errormsg);
					if(oneterror!=null) TS.TYshowShort(activity, oneterror.getMsg());
					ShowUserRegistView();
				}
			});
		}else{
			ShowUserRegistView();
		}
	}

	private void showwelcomedely(String username,final LogincallBack call) {
		// The welcome panel stays up for 1500 ms; then the listener gets the login data and the
		// host activity is finished.
		ShowWelcomeView(username);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
			protected void onPostExecute(Void result) {
				loginlistener.loginSuccess(call);
				activity.finish();
				super.onPostExecute(result);
			};
		}.execute();
		
	}

	private void SendMSG(String username) {
		if(MCUsername(username)) {
			LoginUtil mutil=LoginUtil.getInstance(activity);
			mutil.SendMsg(username,"SMS_10985435",new NetCallBack() {

				@Override
				public <T> void onInitSuccess(T result) {
					// The countdown starts only after a successful send, so after a failure the
					// button can be pressed again at once.
					timecount.start();
					TS.TYshowShort(activity, "验证码发送成功");
				}

				@Override
				public <T> void onInitFail(T result) {
					if(result!=null) {
						OnetError error=(OnetError) result;
						TS.TYshowShort(activity, error.getMsg());
					}else{
						TS.TYshowShort(activity, "验证码发送失败");
					}
				}
			});
		}
	}
	
	
	/**
	 * Each tick disables the send-code button and shows the whole seconds left (119500 ms left
	 * shows "119秒"); the finish re-enables it with a resend label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			btn_send_code.setText("重新发送");
			btn_send_code.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btn_send_code.setClickable(false);
			btn_send_code.setText(millisUntilFinished / 1000 + "秒"); 
		}
	}
	
	
	private boolean MCUsername(String username) {
		// matches() needs the whole string to be 1, then 3/4/5/8, then nine digits: "13000000000"
		// passes, while "12000000000" or any length other than eleven fails.
		Pattern pattern = Pattern.compile("[1][3458]\\d{9}");  
        Matcher pipeMatcher = pattern.matcher(username);  
        if (pipeMatcher.matches() == false) {  
        	TS.TYshowShort(activity, "验证码发送失败");
            return false;
        }else{
        	return true;
        }  
	}
	
}
