/*
 * Fills the pay screen header with the game name and the current rate, both read from static
 * fields of TYAppService at construction time. The layout is handed to AcCallView before the text
 * views are filled, and nothing is requested from the network here.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;

import java.math.BigDecimal;

public final class TYSdkPayView extends BaseView {

    private Activity activity;

    private View view;

    public TYSdkPayView(Activity activity, AcCallView call) {
        this.activity = activity;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_pay_ac"),
                null);
        call.ContentView(view);
        InitData();
    }

    private void InitData() {
        TextView tysdk_pay_gamename = (TextView)view.findViewById(RUtils.getId(activity, "tysdk_pay_gamename"));
        TextView tysdk_pay_rate = (TextView)view.findViewById(RUtils.getId(activity, "tysdk_pay_rate"));
        // The name is set only when both the init data and its game name exist. Otherwise the
        // layout's default text stays.
        if(TYAppService.tysdkinitdata!=null&&TYAppService.tysdkinitdata.getGame_name()!=null)
            tysdk_pay_gamename.setText(TYAppService.tysdkinitdata.getGame_name());

        // A rate of zero or less leaves the rate text untouched. Otherwise the rate is scaled by
        // 10 and rounded half up to two places. For example, 0.9 gives 9.00, and doubleValue turns
        // that into 9.0, so the text reads 9.0折.
        if(TYAppService.rate>0){
            BigDecimal bigDecimal =
                    new BigDecimal(TYAppService.rate *10).setScale(2, BigDecimal.ROUND_HALF_UP);
            double rate = bigDecimal.doubleValue();
            tysdk_pay_rate.setText(String.valueOf(rate)+"折");
        }
    }

    @Override
    public void onClick(View v) {

    }
}
