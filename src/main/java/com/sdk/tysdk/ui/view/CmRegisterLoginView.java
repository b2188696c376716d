/*
 * Registration-and-login form that starts on the input panel, validates the account and password,
 * then swaps among three panels while a combined register-and-login request runs. A submit shows
 * the quick-login panel with a spinning image and waits 2.5 seconds before calling LoginUtil. On
 * success it caches the user info, stores the credentials and shows the welcome panel, then after
 * another 2.5 seconds reports to the OnLoginListener and finishes the activity. On failure it
 * reports to the listener and returns to the form. Accounts that look like phone numbers skip all
 * of this and go to BackCall.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LogincallBack;
import com.sdk.tysdk.bean.OnLoginListener;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.call.BackCall;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 移动登陆界面
 * 
 */
public final class CmRegisterLoginView extends BaseView {
	private Activity activity;
	private EditText et_username, et_pwd;
	private View btn_game_in, rl_login, ll_quick_login, ll_tysdk_welcome;
	private TextView tv_quick_username, tysdk_welcome_username;
	private ImageView iv_loadingtu;
	private View view;
	private OnLoginListener loginlistener;
	/**
	 * Invoked instead of registering when the account matches the phone-number pattern.
	 */
	private BackCall bcall;

	public CmRegisterLoginView(Activity activity, OnLoginListener loginlistener,
			AcCallView call, BackCall bcall) {
		super();
		this.activity = activity;
		this.loginlistener = loginlistener;
		this.bcall = bcall;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(
				RUtils.getLayout(activity, "tysdk_user_cmregister"), null);
		// Mfindview must run before the view is handed over, because it binds the panels and
		// selects the initial input panel.
		Mfindview();
		call.ContentView(view);
	}

	private void Mfindview() {
		rl_login = view
				.findViewById(RUtils.getId(activity, "rl_login"));
		et_username = (EditText) view.findViewById(RUtils.getId(activity,
				"et_username"));
		et_pwd = (EditText) view.findViewById(RUtils.getId(activity, "et_pwd"));
		ll_quick_login = view.findViewById(RUtils.getId(activity, "ll_quick_login"));
		ll_tysdk_welcome = view.findViewById(RUtils.getId(activity, "ll_tysdk_welcome"));
		tv_quick_username = (TextView) view.findViewById(RUtils
				.getId(activity, "tv_quick_username"));
		iv_loadingtu = (ImageView) view.findViewById(RUtils.getId(activity, "iv_loadingtu"));
		btn_game_in = view.findViewById(RUtils
				.getId(activity, "btn_game_in"));
		tysdk_welcome_username = (TextView) view.findViewById(RUtils.getId(activity, "tysdk_welcome_username"));
		// Only btn_game_in is wired to onClick, so no other view in this form reaches the handler.
		btn_game_in.setOnClickListener(this);
		ShowRegistView();
	}
	/**显示欢迎界面*/
	private void ShowWelcomeView(String username){
		tysdk_welcome_username.setText(username);
		rl_login.setVisibility(View.GONE);
		ll_quick_login.setVisibility(View.GONE);
		ll_tysdk_welcome.setVisibility(View.VISIBLE);
	}
	/** 显示登陆界面 */
	private void ShowLoginView(String username) {
		// Each Show method leaves exactly one of rl_login, ll_quick_login and ll_tysdk_welcome
		// visible. This one also spins iv_loadingtu during the wait.
		rl_login.setVisibility(View.GONE);
		ll_tysdk_welcome.setVisibility(View.GONE);
		ll_quick_login.setVisibility(View.VISIBLE);
		tv_quick_username.setText(username);
		iv_loadingtu.startAnimation(AnimUtil.rotaAnimation());
	}

	/** 显示注册界面 */
	private void ShowRegistView() {
		ll_tysdk_welcome.setVisibility(View.GONE);
		ll_quick_login.setVisibility(View.GONE);
		rl_login.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: empty account, empty password, account length 6 to 16, then
		// password length 6 to 16. The first failure shows its toast and stops.
		if (btn_game_in != null && v.getId() == btn_game_in.getId()) {// 登陆
			String username = et_username.getText().toString().trim();
			String password = et_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				TS.TYshowShort(activity, "请输入账号");
			} else if (TextUtils.isEmpty(password)) {
				TS.TYshowShort(activity, "请输入密码");
			} else {
				// The pattern matches any character in the CJK ideograph range U+4E00 to U+9FA5,
				// so find() rejects input that contains one. Other symbols pass this check. For
				// example, abc123 passes and abc12 fails on length.
				Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
				if (username.length() >= 6 && username.length() <= 16
						&& !pat.matcher(username).find()) {
					if (password.length() >= 6
							&& password.length() <= 16
							&& !pat.matcher(password).find()) {
						// 进去登陆
						if (MCUsername(username)) {
							// 手机号码不走注册登陆，直接返回
							bcall.back();
						} else {
							// Reached only for non-phone accounts. An 11-character phone number
							// already passes the 6 to 16 length gate, so it is sent to
							// bcall.back() just above.
							doCmRegistAndLogin(username, password);
						}
					} else {
						TS.TYshowShort(activity,
								"密码只能由6至16位英文或数字组成");
					}
				} else {
					TS.TYshowShort(activity,
							"账号只能由6至16位英文或数字组成");
				}
			}
		}
	}

	/** 判断是否是手机号码 */
	private boolean  MCUsername(String username) {
		// matches() needs the whole string: a 1, then 3, 4, 5 or 8, then nine digits. For example,
		// 13812345678 matches, while a13812345678 does not.
		Pattern p = Pattern.compile("[1][3458]\\d{9}");
		Matcher matcher = p.matcher(username);
		return matcher.matches();
	}

	private void doCmRegistAndLogin(final String username, final String password) {
		ShowLoginView(username);
		// The 2.5 s sleep runs off the UI thread, and onPostExecute then starts the request on the
		// UI thread. An interrupt only ends the wait early.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... voids) {
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			};

			@Override
			protected void onPostExecute(Void aVoid) {
				CmRegistAndLogin(username, password);
				super.onPostExecute(aVoid);
			}
		}.execute();
	}

	/** 用帐号密码注册并登陆 */
	private void CmRegistAndLogin(final String username, final String password) {
		LoginUtil.getInstance(activity).CmRegistAndLogin(activity, username,
				password, new NetCallBack() {

					@Override
					public <T> void onInitSuccess(T result) {
						TYUserInfo  userinfo = (TYUserInfo) result;
						ACache macahe = ACache.get(activity);
						// The user info goes into the shared TYAppService field before it is
						// cached. The callback object pairs its mem_id, turned into a string, with
						// TYAppService.token.
						TYAppService.tyuserinfo = userinfo;
						// 86400 is the number of seconds in a day.
						macahe.put("tyuserinfo",TYAppService.tyuserinfo,86400);
						LogincallBack call = new LogincallBack();
						call.mem_id = "" + userinfo.getMem_id();
						call.user_token = TYAppService.token;
						// Keeps one stored record per name: an existing record is deleted and
						// saved again, so the latest password is the one kept.
						if (!UserLoginInfodao.getInstance(activity)
								.findUserLoginInfoByName(username)) {
							UserLoginInfodao.getInstance(activity)
									.saveUserLoginInfo(username, password);
						} else {
							UserLoginInfodao.getInstance(activity)
									.deleteUserLoginByName(username);
							UserLoginInfodao.getInstance(activity)
									.saveUserLoginInfo(username, password);
						}
						showwelcomedely(username, call);
					}

					@Override
					public <T> void onInitFail(T result) {
						// If the failure carries no OnetError, the listener gets a null ErrorMsg
						// and no toast is shown.
						ErrorMsg  errormsg= null;
						if (result != null) {
							OnetError oneterror = (OnetError) result;
							errormsg = new ErrorMsg(oneterror.getCode(),
									oneterror.getMsg());
							TS.TYshowShort(activity, oneterror.getMsg());
						}
						loginlistener.loginError(errormsg);
						// Returns to the input form so the user can try again.
						ShowRegistView();
					}
				});
	}

	/**
	 * Shows the welcome panel for 2.5 seconds, then on the UI thread calls loginSuccess before
	 * finishing the activity.
	 */
	private void showwelcomedely(final String username, final LogincallBack call) {
		ShowWelcomeView(username);
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... voids) {
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			};

			@Override
			protected void onPostExecute(Void aVoid) {
				loginlistener.loginSuccess(call);
				activity.finish();
				super.onPostExecute(aVoid);
			}
		}.execute();
	}
}
