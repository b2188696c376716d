/*
 * Inflates the real-name settings layout and hands it straight to the AcCallView. It keeps no
 * references and reacts to no clicks, so the page has no behaviour beyond that layout.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

/**
 * 设置界面
 */
public final class UserSetingTrueName extends BaseView {

	private View view;

	public UserSetingTrueName(Activity activity, AcCallView call) {
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_center_userseting_truename"), null);
		call.ContentView(view);
	}
	
	@Override
	public void onClick(View v) {

	}

}
