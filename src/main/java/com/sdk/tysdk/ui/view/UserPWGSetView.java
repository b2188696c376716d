/*
 * Shows a change-password form, checks its three fields locally and sends the old and new password
 * with the session token to the server. The constructor inflates the layout and wires the commit
 * button to onClick. onClick validates the fields and calls setPWG, which turns each network
 * outcome into either onInitSuccess or onInitFail of a NetCallBack. Success goes on to the
 * optional OnPWGSetSuccess listener, and failure shows a toast. This class does not attach the
 * view, so the host must put getView() on screen.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.TyyHttpCallBack;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.manager.UrlManager;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码界面
 */
public final class UserPWGSetView extends BaseView {

	private View view;
	private Activity activity;
	private EditText currentPWG;
	private EditText new1;
	private EditText new2;
	private Button commit;
	/**
	 * Optional; when it is null a successful change produces no feedback from this class.
	 */
	private OnPWGSetSuccess mOnPWGSetSuccess;

	public void setOnPWGSetSuccess(OnPWGSetSuccess mOnPWGSetSuccess) {
		this.mOnPWGSetSuccess = mOnPWGSetSuccess;
	}

	@Override
	public View getView() {
		return view;
	}

	public UserPWGSetView(Activity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_center_user_setpwg"), null);
		// Must run after inflation, because every lookup searches the inflated view.
		MfindView();
	}

	private void MfindView() {
		TextView title = (TextView) view.findViewById(RUtils.getId(activity,
				"tysdk_center_user_views_title"));
		title.setText("修改密码");
		currentPWG = (EditText) view.findViewById(RUtils.getId(activity,
				"tysdk_setpwg_current"));
		new1 = (EditText) view.findViewById(RUtils.getId(activity,
				"tysdk_setpwg_new1"));
		new2 = (EditText) view.findViewById(RUtils.getId(activity,
				"tysdk_setpwg_new2"));
		commit = (Button) view.findViewById(RUtils.getId(activity,
				"tysdk_setpwg_commit"));
		commit.setOnClickListener(this);
	}

	/**
	 * 密码修改成功
	 *
	 */
	public interface OnPWGSetSuccess {
		void onSuccess();
	}

	@Override
	public void onClick(View v) {
		if (null != commit) {
			if (commit.getId() == v.getId()) {
				// Inputs are trimmed, so a field holding only spaces counts as empty, and "abc "
				// matches "abc" in the comparison below.
				String old = currentPWG.getText().toString().trim();
				String newPWG1 = new1.getText().toString().trim();
				String newPWG2 = new2.getText().toString().trim();

				// Checks run in order and only the first failing one is reported; for example,
				// with the old password filled and both new fields empty, only the
				// new-password-empty message is shown.
				if (TextUtils.isEmpty(old)) {
					TS.TYshowShort(activity, "旧密码不能为空");
				} else if (TextUtils.isEmpty(newPWG1)) {
					TS.TYshowShort(activity, "新密码不能为空");
				} else if (TextUtils.isEmpty(newPWG2)) {
					TS.TYshowShort(activity, "请再次填写新密码");
				} else if (!TextUtils.equals(newPWG1, newPWG2)) {
					TS.TYshowShort(activity, "2次新密码不一致");
				} else {
					// The second entry is sent; it equals the first once the comparison above has
					// passed.
					setPWG(newPWG2, old, new NetCallBack() {
						@Override
						public <T> void onInitSuccess(T result) {
							if (null != mOnPWGSetSuccess) {
								mOnPWGSetSuccess.onSuccess();
							}
						}

						@Override
						public <T> void onInitFail(T result) {
							OnetError error = (OnetError) result;
							// getNull() and parseError() report failure without an error object
							String msg = error != null ? error.getMsg() : "";
							TS.TYshowShort(
									activity.getApplicationContext(),
									"密码修改失败 " + msg);
						}
					});
				}
			}
		}
	}

	/**
	 * Builds the request from password, oldpassword and the token held in TYAppService, then maps
	 * each listener outcome onto the callback. getSuccess passes the raw JSON string to
	 * onInitSuccess, and every other outcome calls onInitFail with an OnetError or null.
	 */
	public void setPWG(String password, String oldpassword,
			final NetCallBack callback) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("password", password);
		map.put("oldpassword", oldpassword);
		map.put("token", TYAppService.token);

		HttpUtils.onNetAcition(UrlManager.getSetPWG(), map, new TyyHttpCallBack.onNetListener() {

			@Override
			public void parseError() {
				callback.onInitFail(null);
			}

			@Override
			public void needLoginOverdue(OnetError errormsg) {
				callback.onInitFail(errormsg);
			}

			@Override
			public void needBindPhone(OnetError errormsg) {
				callback.onInitFail(errormsg);
			}

			@Override
			public void interfaceOverdue(OnetError errormsg) {
				callback.onInitFail(errormsg);
			}

			@Override
			public void getSuccess(String jsonData) {
				callback.onInitSuccess(jsonData);
			}

			@Override
			public void getNull() {
				callback.onInitFail(null);
			}

			@Override
			public void getError(OnetError errormsg) {
				callback.onInitFail(errormsg);
			}

			// Does nothing here; the result reaches the caller only through getSuccess.
			@Override
			public void afterParse(OnetBean tokenBean) {
			}
		});
	}
}
