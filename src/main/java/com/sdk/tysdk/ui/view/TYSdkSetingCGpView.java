/*
 * Lets the user bind a phone number to the account using an SMS code. getsms asks LoginUtil to
 * send a code. On success it sets smscodSuc and starts a two-minute TimeCount that disables and
 * relabels the send button. The commit click then checks the number and code and calls
 * BindPhoneUtil.bind. A successful bind writes the number into TYAppService.tyuserinfo and
 * notifies the OnBindPhoneListener. In both steps, a number equal to the one already bound is
 * refused before any request is made.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.httputil.BindPhoneUtil;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

public final class TYSdkSetingCGpView extends BaseView {

    /**
     * Read and trimmed on each click. Only the single-argument constructor assigns these.
     */
    private EditText phone, smscode;

    private Button sendSMS;

    private View commit;

    /**
     * Public so the host can attach its own listener; this class sets none on it.
     */
    public View back;

    private TimeCount timecount;

    /**
     * Becomes true once an SMS send succeeds and false after a failed send. The commit path
     * refuses to bind while it is false.
     */
    private boolean smscodSuc;


    /**
     * Called only after a successful bind, once the new number has been stored.
     */
    public interface OnBindPhoneListener {
        void onBindSuccess();
    }

    private OnBindPhoneListener mOnBindPhoneListener;

    public void setOnBindPhoneListener(OnBindPhoneListener onBindPhoneListener) {
        this.mOnBindPhoneListener = onBindPhoneListener;
    }

    /**
     * Only inflates the layout and hands it to AcCallView; no views are looked up or wired here.
     */
    public TYSdkSetingCGpView(Activity activity, AcCallView call) {

        this.activity = activity;


        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content_view = inflater.inflate(RUtils.getLayout(activity, "tysdk_seting_cgp_view"), null);
        call.ContentView(content_view);
    }


    /**
     * Builds the bind-phone variant for hosts that show content_view themselves. It retitles the
     * shared layout, wires the send and commit buttons to onClick, and shows the currently bound
     * number when there is one.
     */
    public TYSdkSetingCGpView(Activity activity) {

        this.activity = activity;


        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content_view = inflater.inflate(RUtils.getLayout(activity, "tysdk_seting_cgp_view"), null);

        TextView title = (TextView) content_view.findViewById(RUtils.getId(activity,
                "tysdk_user_setting_pay_password"));

        Button commitBut = (Button) content_view.findViewById(RUtils.getId(activity,
                "tysdk_cg_next_but"));

        // Same id as phone below, so phoneInput and phone refer to the same EditText.
        EditText phoneInput = (EditText) content_view.findViewById(RUtils.getId(activity,
                "tysdk_seting_cgp_p_ed"));

        title.setText("绑定手机");
        commitBut.setText("确认绑定");
        phoneInput.setHint("输入要绑定的手机号码");
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);


        sendSMS = (Button) content_view.findViewById(RUtils.getId(activity,
                "tysdk_seting_my_send"));

        commit = content_view.findViewById(RUtils.getId(activity, "tysdk_cg_next_but"));

        back = content_view.findViewById(RUtils.getId(activity, "tysdk_back_ll"));
        sendSMS.setOnClickListener(this);
        commit.setOnClickListener(this);

        TextView currentPhoneNumber = (TextView) content_view.findViewById(RUtils.getId(activity,
                "tysdk_user_setting_curentphone"));


        phone = (EditText) content_view.findViewById(RUtils.getId(activity,
                "tysdk_seting_cgp_p_ed"));


        smscode = (EditText) content_view.findViewById(RUtils.getId(activity,
                "tysdk_seting_cg_code_ed"));
        // 120000 ms with 1000 ms ticks gives a two-minute countdown that updates once per second.
        timecount = new TimeCount(120000, 1000);

        // This local holds the currently bound number.
        String currentPhone = TYAppService.tyuserinfo.getPhone();
        if (!TextUtils.isEmpty(currentPhone)) {
            currentPhoneNumber.setText("当前账号绑定手机 : " + currentPhone);
            currentPhoneNumber.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Buttons are told apart by comparing the clicked id with the ids of sendSMS and commit.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == sendSMS.getId()) {
            getsms(activity, phone.getText().toString().trim());

        } else if (id == commit.getId()) {
            final String phonenumber = phone.getText().toString().trim();
            String smsc = smscode.getText().toString().trim();
            if (TextUtils.isEmpty(phonenumber)) {
                TS.TYshowShort(activity, "请输入手机号码");
            } else {
                String currentPhone = TYAppService.tyuserinfo.getPhone();
                // Binding the already bound number is refused. If no number is bound yet, any
                // number passes this check.
                if (!TextUtils.isEmpty(currentPhone) && TextUtils.equals(phonenumber, currentPhone)) {
                    TS.TYshowShort(activity, "该手机号已经绑定当前账号");
                } else {
                    // The code field is checked only after a send has succeeded. An empty code
                    // after a failed send therefore shows the no-code-yet message instead.
                    if (smscodSuc) {
                        if (TextUtils.isEmpty(smsc)) {
                            TS.TYshowShort(activity, "请输入验证码");
                        } else {
                            BindPhoneUtil.bind(phonenumber, smsc, new NetCallBack() {
                                @Override
                                public <T> void onInitSuccess(T result) {
                                    // phonenumber is final so this callback stores exactly the
                                    // number that was submitted.
                                    TYAppService.tyuserinfo.setPhone(phonenumber);
                                    if (mOnBindPhoneListener != null) {
                                        mOnBindPhoneListener.onBindSuccess();
                                    }
                                }

                                @Override
                                public <T> void onInitFail(T result) {
                                    OnetError error = (OnetError) result;
                                    // A null error still produces the failure toast, just with no
                                    // detail appended.
                                    String msg = error != null ? error.getMsg() : "";
                                    TS.TYshowShort(activity.getApplicationContext(), "绑定手机号码失败 " + msg);
                                }
                            });
                        }
                    } else {
                        TS.TYshowShort(activity, "未获取验证码");
                    }

                }
            }


        }
    }

    /**
     * Repeats the already-bound check from commit, so no SMS is requested for the current number.
     * mobile is passed on without an emptiness or format check.
     */
    private void getsms(final Activity activity, String mobile) {
        String currentPhone = TYAppService.tyuserinfo.getPhone();
        if (!TextUtils.isEmpty(currentPhone) && TextUtils.equals(mobile, currentPhone)) {
            TS.TYshowShort(activity, "该手机号已经绑定当前账号");
        } else {
            LoginUtil.getInstance(activity.getApplicationContext()).SendMsg(mobile, "SMS_26070102", new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    // The countdown starts only after the send succeeded, so a failed request
                    // leaves the button usable.
                    smscodSuc = true;
                    timecount.start();
                    TS.TYshowShort(activity.getApplicationContext(), "验证码发送成功");
                }

                @Override
                public <T> void onInitFail(T result) {
                    // A failed send clears the flag even after an earlier success, so commit stays
                    // blocked until a new send works.
                    smscodSuc = false;
                    OnetError error = (OnetError) result;
                    String msg = error.getMsg();
                    TS.TYshowShort(activity.getApplicationContext(), msg);
                }
            });
        }
    }

    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the two minutes the button is relabelled and can be pressed again.
            sendSMS.setText("重新发送");
            sendSMS.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is reset on every tick. Integer division floors the seconds, so 119500 ms
            // left shows as 119秒.
            sendSMS.setClickable(false);
            sendSMS.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
