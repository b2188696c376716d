/*
 * Inflates the logout layout and passes it to the callback for display; the constructor does
 * nothing else.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

/**
 * 用户注销view
 */
public final class UserLogOutView extends BaseView 
{
	private View view;
	private Activity activity;

	public UserLogOutView(Activity activity,AcCallView call) 
	{
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity, "tysdk_userout_view"),null);
		call.ContentView(view);
		
	}

	/**
	 * No listeners are set on the inflated view, so this override is empty.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
