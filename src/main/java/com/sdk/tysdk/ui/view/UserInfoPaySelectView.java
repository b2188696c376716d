/*
 * Inflates the layout for choosing a payment method and passes it to the callback for display;
 * nothing else is wired here.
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
 * 充值选择支付方式
 */
public final class UserInfoPaySelectView extends BaseView 
{
	private View view;
	private Activity activity;
	
	public UserInfoPaySelectView(Activity activity,AcCallView call) 
	{
		this.activity=activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(RUtils.getLayout(activity, "tysdk_userpaytyb_select"),null);
		call.ContentView(view);
	}

	/**
	 * No click listeners are set in this class, so the override is empty.
	 */
	@Override
	public void onClick(View view) {
		
	}

}
