/*
 * Inflates the circular-transition layout, hands it to the AcCallView callback, and lets a caller
 * start the CircleView animation from a given point.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.anim.CircleView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

/**
 * 
 * 圆形的过渡放大
 */
public final class CenterView extends BaseView {

	private Activity activity;
	private View view;

	public CenterView(Activity activity,AcCallView call) {
		super();
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(
				RUtils.getLayout(activity, "tysdk_float_center_view"), null);
		call.ContentView(view);
	}

	/**
	 * The y then x arguments go through in the order received. The CircleView is looked up on
	 * every call, so the layout must contain tysdk_anim_view.
	 */
	public void startAnim(float y, float x,CircleView.CircleAnimatorListener circleanimatorlistener) {
		CircleView tysdk_anim_view = (CircleView) view.findViewById(RUtils
				.getId(activity, "tysdk_anim_view"));
		tysdk_anim_view.startAnim(y,x, circleanimatorlistener);
	}

	@Override
	public void onClick(View v) {

	}

}
