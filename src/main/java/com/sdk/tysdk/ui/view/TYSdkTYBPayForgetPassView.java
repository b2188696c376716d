/*
 * Displays the tysdk_pay_tyb_changepass_send layout through the given AcCallView. The constructor
 * only inflates the layout and hands it over, and onClick reacts to no click.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

public final class TYSdkTYBPayForgetPassView extends BaseView {

    private Activity activity;

    private View view;

    public TYSdkTYBPayForgetPassView(Activity activity, AcCallView call) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_pay_tyb_changepass_send"),
                null);
        call.ContentView(view);
    }

    @Override
    public void onClick(View v) {

    }
}
