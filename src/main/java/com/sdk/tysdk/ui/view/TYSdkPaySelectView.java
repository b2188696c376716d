/*
 * Shows a grid of payment methods and reports which one the user taps. The constructor inflates
 * the select layout, hands it to the AcCallView as content, then asks PayUtil for rate data. Only
 * when that request succeeds does showPayWays fill the grid from the payway list in
 * TYGameRateData. A tap passes the chosen raw payway string to the SelectCallBack, while a failed
 * request only shows its error message, if there is one, as a toast.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.bean.SelectCallBack;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.PayUtil;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.SmartAdapter;
import com.sdk.tysdk.utils.TS;
import com.sdk.tysdk.utils.ViewHolder;

import java.util.List;

public final class TYSdkPaySelectView extends BaseView {

    private Activity activity;

    private View view;


    /**
     * Receives the raw payway string of the tapped grid item. It is set once, in the constructor.
     */
    private SelectCallBack selectcall;

    public TYSdkPaySelectView(Activity activity, AcCallView call, SelectCallBack selectcall) {
        this.activity = activity;
        this.selectcall = selectcall;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_userpaytyb_select"),
                null);
        call.ContentView(view);
        // Runs after view is assigned, because showPayWays looks the grid up inside view.
        InitData();
    }

    private void InitData() {
        PayUtil.getInstance(activity).getRate(new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                TYGameRateData data = (TYGameRateData) result;
                showPayWays(data);
            }

            @Override
            public <T> void onInitFail(T result) {
                // A null failure result shows nothing and leaves the grid unfilled.
                if (result != null) {
                    OnetError error = (OnetError) result;
                    String msg = error.getMsg();
                    TS.TYshowShort(activity,msg);
                }
            }
        });
    }

    private void showPayWays(TYGameRateData data) {
        MyGridView tysdk_gridView_pty_select = (MyGridView)view.findViewById(RUtils.getId(activity, "tysdk_gridView_pty_select"));

        // Final so the click listener can index into the same list the adapter shows. A grid
        // position maps straight to an entry here.
        final List<String> payway = data.getPayway();
        SmartAdapter<String> adapter = new SmartAdapter<String>(activity, payway,RUtils.getLayout(activity, "tysdk_item_pty_select")) {
            @Override
            public void convert(ViewHolder helper, String item) {
                ImageView tysdk_pay_select_im = (ImageView) helper.getView(RUtils.getId(activity, "tysdk_pay_select_im"));
                TextView tysdk_pay_select_tv = (TextView) helper.getView(RUtils.getId(activity, "tysdk_pay_select_tv"));
                // Matching is by suffix and the three checks are independent. An entry that ends
                // in none of these suffixes gets no icon or label set here.
                if(item.endsWith("alipay")){
                    tysdk_pay_select_im.setImageResource(RUtils.getDrawable(activity,"tysdk_gamepay_alipay"));
                    tysdk_pay_select_tv.setText("支付宝支付");
                }
                if(item.endsWith("weixin")){
                    tysdk_pay_select_im.setImageResource(RUtils.getDrawable(activity,"tysdk_pay_weixin"));
                    tysdk_pay_select_tv.setText("微信支付");
                }
                if(item.endsWith("gamepay")){
                    tysdk_pay_select_im.setImageResource(RUtils.getDrawable(activity,"tysdk_gamepay_tyb"));
                    tysdk_pay_select_tv.setText("宇币支付");
                }
            }
        };
        tysdk_gridView_pty_select.setAdapter(adapter);
        tysdk_gridView_pty_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes payway, because the adapter was built on that list.
                String selectedWay = payway.get(position);
                selectcall.Select(selectedWay);
            }
        });
        // Asks the grid to redraw from the list it was just given.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }
}
