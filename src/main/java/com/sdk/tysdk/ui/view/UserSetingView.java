/*
 * Shows a settings page with one switch that turns the quick-login display on or off and stores
 * the choice in preferences. The constructor hands the view to AcCallView first. It then finds the
 * switch, sets it from the saved value and listens for clicks, which write the switch's state
 * back.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.SwitchView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

/**
 * 设置界面
 */
public final class UserSetingView extends BaseView {

	private View view;
	private SwitchView tysdk_userseting_swb;
	private Activity activity;

	public UserSetingView(Activity activity, AcCallView call) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_center_userseting_view"), null);
		call.ContentView(view);
		MfindView();
	}

	private void MfindView() {
		tysdk_userseting_swb = (SwitchView) view.findViewById(RUtils.getId(
				activity, "tysdk_userseting_swb"));
		tysdk_userseting_swb.setOnClickListener(this);
		InitData();
	}

	private void InitData() {
		boolean isShowQuikLogin = PreferencesUtils
				.getisShowQuikLogin(activity);
		tysdk_userseting_swb.setOpened(isShowQuikLogin);
	}

	@Override
	public void onClick(View v) {
		if (null != tysdk_userseting_swb) {
			if (v.getId() == tysdk_userseting_swb.getId()) {
				if (tysdk_userseting_swb.isOpened()) {
					// Saves whatever isOpened() reports when the click arrives, so the stored
					// value follows the switch rather than being toggled here.
					PreferencesUtils.saveisShowQuikLogin(activity, true);
				} else {
					PreferencesUtils.saveisShowQuikLogin(activity, false);
				}
			}
		}
	}

}
