/*
 * Shows a payment waiting screen: the constructor inflates the tysdk_pay_blank layout, hands it to
 * the AcCallView and starts the AnimUtil rotation on its tysdk_pay_anim_im image, while onClick
 * does nothing.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;

import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

public final class TYSdkPayBlankView extends BaseView {
    private Activity activity;
    private View view;

    public TYSdkPayBlankView(Activity activity, AcCallView call) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_pay_blank"), null);
        call.ContentView(view);
        Init();
    }


    private void Init() {
        // Init runs once from the constructor after view has been assigned.
        if (view != null) {
            View tysdk_pay_anim_im = view.findViewById(RUtils.getId(activity, "tysdk_pay_anim_im"));
            tysdk_pay_anim_im.startAnimation(AnimUtil.rotaAnimation());
        }
    }

    @Override
    public void onClick(View v) {
    }
}
