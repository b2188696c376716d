/*
 * Drives a password-reset form with a phone number, an SMS code and a new password typed twice.
 * The send button asks LoginUtil for an SMS code; success sets smscodSuc and starts a 120-second
 * countdown that keeps the button unclickable and shows the seconds left. The commit button
 * validates the fields and calls ForgetPwdUtil.bindNewPWD, which reports success to the registered
 * listener and failure as a toast. The back view is public and gets no listener here, so the owner
 * wires it up.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.httputil.ForgetPwdUtil;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

public class ForgetPWDView extends BaseView {

   private EditText smscode;
   private Button sendSMS;
   private EditText phone;
   private EditText new1;
   private EditText new2;
   public View back;
   private View commit;
   /**
    * 120000 ms in total with a tick every 1000 ms, so the button shows about 120 seconds counting
    * down before it is re-enabled.
    */
   private TimeCount timecount = new TimeCount(120000, 1000);
   private Activity activity;
   /**
    * Set true by a successful SMS send and false by a failed one; commit refuses to proceed while
    * it is false.
    */
   private boolean smscodSuc;//验证码发送是否成功


   /**
    * May stay null, in which case a successful reset gives no callback.
    */
   private OnBindNewPWDListener mOnBindNewPWDListener;

   public interface OnBindNewPWDListener {
      void onBindSuccess();
   }

   public ForgetPWDView(Activity activity) {
      this.activity = activity;
      init();
   }

   private void init() {
      inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      content_view = inflater.inflate(RUtils.getLayout(activity, "tysdk_center_user_forgetpwg"), null);
      smscode = (EditText) content_view.findViewById(RUtils.getId(activity, "tysdk_seting_cg_code_ed"));
      sendSMS = (Button) content_view.findViewById(RUtils.getId(activity, "tysdk_seting_my_send"));
      phone = (EditText) content_view.findViewById(RUtils.getId(activity, "tysdk_setpwg_current"));
      new1 = (EditText) content_view.findViewById(RUtils.getId(activity, "tysdk_setpwg_new1"));
      new2 = (EditText) content_view.findViewById(RUtils.getId(activity, "tysdk_setpwg_new2"));
      back = content_view.findViewById(RUtils.getId(activity, "tysdk_back_ll"));
      commit = content_view.findViewById(RUtils.getId(activity, "tysdk_setpwg_commit"));
      commit.setOnClickListener(this);
      sendSMS.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      //提交
      if (commit != null && id == commit.getId()) {
         String phonenumber = phone.getText().toString().trim();
         String smsc = smscode.getText().toString().trim();
         String new1p = new1.getText().toString().trim();
         String new2p = new2.getText().toString().trim();

         // Checks run in this order and stop at the first failure with a toast; e.g. matching
         // passwords with a typed code but no successful SMS send shows 未获取验证码.
         if (TextUtils.isEmpty(phonenumber)) {
            TS.TYshowShort(activity, "请输入手机号码");
            return;
         }
         if (TextUtils.isEmpty(new1p)) {
            TS.TYshowShort(activity, "请输入新密码");
            return;
         }

         if (TextUtils.isEmpty(new2p)) {
            TS.TYshowShort(activity, "请确认新密码");
            return;
         }

         if (!TextUtils.equals(new1p, new2p)) {
            TS.TYshowShort(activity, "2次密码不一致");
            return;
         }

         if (!smscodSuc) {
            TS.TYshowShort(activity, "未获取验证码");
            return;
         }

         if (TextUtils.isEmpty(smsc)) {
            TS.TYshowShort(activity, "请输入验证码");
            return;
         }

         // new2p is passed, which the check above guarantees equals new1p.
         bind(phonenumber, new2p, smsc);

      }
      //获取验证码
      if (sendSMS != null && id == sendSMS.getId()) {
         getsms(activity, phone.getText().toString().trim());
      }


   }

   private void getsms(final Activity activity, String mobile) {

      // Only emptiness is checked here; the number's format is not validated before the request.
      if (TextUtils.isEmpty(mobile)) {
         TS.TYshowShort(activity, "手机号码不能为空");
         return;
      }

      LoginUtil.getInstance(activity.getApplicationContext()).SendMsg(mobile, "SMS_25920210", new NetCallBack() {
         @Override
         public <T> void onInitSuccess(T data) {
            smscodSuc = true;
            // Starting the countdown makes onTick disable the button until onFinish re-enables it.
            timecount.start();
            TS.TYshowShort(activity.getApplicationContext(), "验证码发送成功");
         }

         @Override
         public <T> void onInitFail(T data) {
            smscodSuc = false;
            OnetError error = (OnetError) data;
            String msg = error.getMsg();
            TS.TYshowShort(activity.getApplicationContext(), msg);
         }
      });
   }

   private void bind(String phoneNumber, String pwd, String code) {
      ForgetPwdUtil.bindNewPWD(phoneNumber, pwd, code, new NetCallBack() {
         @Override
         public <T> void onInitSuccess(T t) {
            if (mOnBindNewPWDListener != null) {
               mOnBindNewPWDListener.onBindSuccess();
            }
         }

         @Override
         public <T> void onInitFail(T data) {
            OnetError error = (OnetError) data;
            // A null error still shows the toast, with an empty message after the prefix.
            String msg = error != null ? error.getMsg() : "";
            TS.TYshowShort(activity.getApplicationContext(), "找回密码失败 " + msg);
         }
      });
   }

   public void setOnBindNewPWDListener(OnBindNewPWDListener onBindNewPWDListener) {
      this.mOnBindNewPWDListener = onBindNewPWDListener;
   }

   /**
    * Counts down on the sendSMS button; it must only be started after init has assigned sendSMS.
    */
   private class TimeCount extends CountDownTimer {

      TimeCount(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }

      @Override
      public void onFinish() {
         sendSMS.setText("重新发送");
         sendSMS.setClickable(true);
      }

      @Override
      public void onTick(long millisUntilFinished) {
         sendSMS.setClickable(false);
         // Integer division drops the fraction, e.g. 119500 ms left shows "119秒".
         sendSMS.setText(millisUntilFinished / 1000 + "秒");
      }
   }


}
