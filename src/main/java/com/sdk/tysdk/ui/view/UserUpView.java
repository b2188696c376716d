/*
 * Inflates the notice layout and passes it to the AcCallView right away. The activity and callback
 * are kept in fields, but no listeners are set and clicks do nothing.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

/**
 * 公告界面
 */
public final class UserUpView extends BaseView {

	private Activity activity;
	private View view;
	private AcCallView accall;

	public UserUpView(Activity activity, AcCallView accall) {
		this.accall = accall;
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity,
				"tysdk_user_updata_notice"), null);
		accall.ContentView(view);
	}

	@Override
	public void onClick(View v) {

	}

}
