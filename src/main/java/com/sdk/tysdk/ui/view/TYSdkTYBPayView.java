/*
 * Shows the user's two balances, TYAppService.usertyb and usermoney, on the tysdk_pay_tyb_pass
 * screen. Initdata first fills both text views from the cached static values, then ReData asks
 * PayUtil to refresh each one. The success callbacks ignore their result and reread the same
 * static fields, so each shows whatever the field holds when the callback runs. Failures only show
 * the error message as a toast, and only when one is given.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.PayUtil;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

import java.math.BigDecimal;

public final class TYSdkTYBPayView extends BaseView {

    private Activity activity;

    private View view;
    /**
     * Kept as fields because ReData's callbacks rewrite them after the first fill.
     */
    private  TextView  tysdk_pay_yuesize;
    private  TextView tysdk_pay_tybsize;

    public TYSdkTYBPayView(Activity activity, AcCallView call) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_pay_tyb_pass"),
                null);
        call.ContentView(view);

        Initdata();
    }

    private void Initdata() {
         tysdk_pay_yuesize = (TextView) view.findViewById(RUtils.getId(activity, "tysdk_pay_yuesize"));
         tysdk_pay_tybsize = (TextView) view.findViewById(RUtils.getId(activity, "tysdk_pay_tybsize"));

        // A null cached value leaves the layout's default text until a refresh succeeds.
        BigDecimal tyb = TYAppService.usertyb;
        if(tyb!=null){
            tysdk_pay_tybsize.setText(tyb.toString());
        }

        BigDecimal money = TYAppService.usermoney;
        if(money!=null){
            tysdk_pay_yuesize.setText(money.toString());
        }

        // Runs after both fields are assigned, because the callbacks write into them.
        ReData();
    }

    @Override
    public void onClick(View v) {

    }

    private void ReData() {
        PayUtil.getInstance(activity).reTYB(new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                BigDecimal tyb = TYAppService.usertyb;
                if(tyb!=null){
                    // After a refresh the count gains the 个 suffix, which the first fill lacks.
                    // For example, 12 shows as 12个.
                    tysdk_pay_tybsize.setText(tyb.toString()+"个");
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                if (result != null) {
                    OnetError error = (OnetError) result;
                    String msg = error.getMsg();
                    TS.TYshowShort(activity,msg);
                }
            }
        });

        // The two requests are independent. Each success callback updates only its own text view,
        // so the order they finish in does not matter.
        PayUtil.getInstance(activity).ReUserMoney(new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                BigDecimal money = TYAppService.usermoney;
                if(money!=null){
                    tysdk_pay_yuesize.setText(money.toString());
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                if (result != null) {
                    OnetError error = (OnetError) result;
                    String msg = error.getMsg();
                    TS.TYshowShort(activity,msg);
                }
            }
        });
    }
}
