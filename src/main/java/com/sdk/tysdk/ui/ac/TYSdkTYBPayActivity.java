/*
 * Runs a password-confirmed payment screen whose pages are views pushed onto and popped from the
 * base activity's view stack, starting with the password page. Launch extras fill the order
 * fields. ispaytyb picks either the TYUserMoneyPayUtil path (amount, result code 1009) or the
 * TYBPayUtil path (money, result code 1180). Either way the launching intent comes back with issc
 * and msg, plus code on failure or close. A forgot-password branch pushes an SMS page, whose send
 * button starts a 120-second countdown once sending succeeds, and then a new-password page;
 * changepass pops both of these to return to the password page. Every click goes through onClick,
 * which tells buttons apart by view id.
 */
package com.sdk.tysdk.ui.ac;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.Contants;
import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.httputil.CGPUtil;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.TYUserMoneyPayUtil;
import com.sdk.tysdk.pay.typ.TYBPayUtil;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.view.TYSdkPayBlankView;
import com.sdk.tysdk.ui.view.TYSdkTYBPayCgPassView;
import com.sdk.tysdk.ui.view.TYSdkTYBPayForgetPassView;
import com.sdk.tysdk.ui.view.TYSdkTYBPayView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 支付选择 宇币支付界面
 */
public final  class TYSdkTYBPayActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Result code passed to setResult by payyxb, and by closepay when ispaytyb is false.
	 */
	private static final int YXB_CODE = 1180;
	/**
	 * Result code passed to setResult by paytyb, and by closepay when ispaytyb is true.
	 */
	private static final int YU_PAY_TYB = 1009;
	/**
	 * Read from the "money" extra with a default of 0, and sent only by payyxb.
	 */
	private double money = 0.00;
	private String roleid;
	private String productname;
	private String productdesc;
	private String remark;
	private String serverid;
	private String attach;
	/**
	 * Filled by the SMS page's next button together with code, and both are sent later by
	 * changepass.
	 */
	private String usermobile;
	private String code;
	/**
	 * Read from the "amount" extra and sent only by paytyb.
	 */
	private float amount;
	/**
	 * When true, paytyb and YU_PAY_TYB are used; when false, payyxb and YXB_CODE. It is false when
	 * the extra is absent.
	 */
	private boolean ispaytyb;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The password page is pushed before InitData reads the extras; this works because the
		// extras are only used later, from click handlers.
		PushView2Stack(TYSdkTYBPassView());
		InitData();

	}

	private void InitData() {
		  roleid=getIntent().getStringExtra("roleid");
	     productname=getIntent().getStringExtra("productname");
		productdesc =getIntent().getStringExtra("productdesc");
		remark = getIntent().getStringExtra("remark");
		serverid = getIntent().getStringExtra("serverid");
		attach = getIntent().getStringExtra("attach");
		money = getIntent().getDoubleExtra("money",0);
		 amount= getIntent().getFloatExtra("amount",0);
		ispaytyb = getIntent().getBooleanExtra("ispaytyb", false);

	}
	
	private  View tysdkpassview;
	/**
	 * 宇币支付密码页面
	 * @return
	 */
	private View TYSdkTYBPassView(){
		 // The view comes back only through ContentView, which stores it in tysdkpassview and
		 // binds the three buttons. The method returns that field, so it returns null (or an older
		 // view) unless the callback has already run when the constructor returns.
		 new TYSdkTYBPayView(this, new AcCallView() {
			public void ContentView(View v) {
				tysdkpassview=v;
				tysdk_pay_userpass_ed = (EditText) v
						.findViewById(RUtils.getId(getApplicationContext(),"tysdk_pay_userpass_ed"));
				tysdk_pay_my_pay = v.findViewById(RUtils.getId(
						getApplicationContext(),"tysdk_pay_my_pay"));
				tysdk_pay_close=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_pay_close"));
				tysdk_pay_fogeterpass = v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_pay_fogeterpass"));
				tysdk_pay_fogeterpass.setOnClickListener(TYSdkTYBPayActivity.this);
				tysdk_pay_my_pay.setOnClickListener(TYSdkTYBPayActivity.this);
				tysdk_pay_close.setOnClickListener(TYSdkTYBPayActivity.this);
			}
		});
		return  tysdkpassview;
	}
	
	private View tysdkpayblankview;
	/**
	 * 空白页面
	 * @return
	 */
	private View TYSdkTYBlandview(){
		// Same pattern as the password page: the result is whatever ContentView stored in
		// tysdkpayblankview.
		new TYSdkPayBlankView(this, new AcCallView() {
			public void ContentView(View v) {
				tysdkpayblankview=v;
			}
		});
		return tysdkpayblankview;
	}
	
	
	private  EditText tysdk_pay_userpass_ed;
	private 	View tysdk_pay_my_pay;
	private View tysdk_pay_close;
	private View tysdk_pay_fogeterpass;
	/**
	 *发送验证码到手机 页面
	 */
	private View tysdkcgpassendview;
	private View tysdk_cg_back;
	private View tysdk_cg_next_but;
	private EditText tysdk_cg_code_ed;
	private EditText tysdk_cg_mobile_ed;
	private TimeCount timecount;
	private Button tysdk_pay_my_send;

	private View TYSdkTYCgPSend(){
		new  TYSdkTYBPayForgetPassView(this,new AcCallView(){
			public void ContentView(View v) {
				  // A new 120-second timer is created each time this page is built, cancelling the
				  // previous one. The tick is 1000 ms, so the button counts down from about "119秒".
				  if(timecount!=null) timecount.cancel();
				  timecount=new TimeCount(120000, 1000);
				tysdkcgpassendview=v;
                 tysdk_cg_mobile_ed= (EditText) v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_mobile_ed"));
                 tysdk_cg_code_ed= (EditText) v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_code_ed"));
                 tysdk_cg_next_but=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_next_but"));
                 tysdk_pay_my_send=(Button)v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_pay_my_send"));
                 tysdk_cg_back=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_back"));
		          // tysdk_close_im and tysdk_cg_back are reassigned when the new-password page is
		          // built. Because both pages look them up by the same resource names, onClick's
		          // id checks still match the button on either page.
		          tysdk_close_im=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_close_im"));
		         tysdk_close_im.setOnClickListener(TYSdkTYBPayActivity.this);
                 tysdk_cg_back.setOnClickListener(TYSdkTYBPayActivity.this);
                 tysdk_pay_my_send.setOnClickListener(TYSdkTYBPayActivity.this);
                 tysdk_cg_next_but.setOnClickListener(TYSdkTYBPayActivity.this);
			}
		});
		return tysdkcgpassendview;
	}
	
	/**
	 * 找回密码
	 */
	private View tysdkcgpassview;
	private EditText tysdk_cg_usernewpass;
	private EditText tysdk_userpass_sure;
	private View tysdk_cg_sure_but;
	private View tysdk_close_im;

	private View TYSdkTYCgPass(){
		new TYSdkTYBPayCgPassView(this,new AcCallView(){
			public void ContentView(View v) {
			   tysdkcgpassview=v;
			   tysdk_cg_usernewpass= (EditText) v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_usernewpass"));
			   tysdk_userpass_sure= (EditText) v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_userpass_sure"));
			   tysdk_cg_sure_but=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_sure_but"));
			   tysdk_cg_back=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_cg_back"));
				tysdk_close_im=v.findViewById(RUtils.getId(getApplicationContext(),"tysdk_close_im"));
				tysdk_close_im.setOnClickListener(TYSdkTYBPayActivity.this);
				tysdk_cg_sure_but.setOnClickListener(TYSdkTYBPayActivity.this);
			   tysdk_cg_back.setOnClickListener(TYSdkTYBPayActivity.this);
			}
		});
		return tysdkcgpassview;
	}
	
	/**
	 * 宇信宝支付
	 */
	private void payyxb( String userpassword){
		// The blank page covers the password page while the request runs. Both outcomes finish the
		// activity, so this page is never popped.
		PushView2Stack(TYSdkTYBlandview());
		// On success the launching intent is returned with issc true. On failure the result is
		// cast to ErrorMsg, and its msg and code fields are copied into the intent.
		TYBPayUtil.getInstance(this).TYBPay(roleid, money, productname, productdesc, remark, serverid, attach, userpassword, new  NetCallBack(){
			public <T> void onInitSuccess(T result) {
                 Intent intent=getIntent();
                 intent.putExtra("issc", true);
                 intent.putExtra("msg", "支付成功");
                 setResult(YXB_CODE,intent);
                 finish();
			}
			
			public <T> void onInitFail(T result) {
				ErrorMsg errorMsg=(ErrorMsg)result;
				Intent intent=getIntent();
                 intent.putExtra("issc", false);
                 intent.putExtra("msg", errorMsg.msg);
                 intent.putExtra("code", errorMsg.code);
                 setResult(YXB_CODE,intent);
                 finish();
			}
		});
	}
	/**
	 * 宇币接口支付
	 * @param password
	 */
	private void paytyb(String password){
		PushView2Stack(TYSdkTYBlandview());
		// Same flow as payyxb, but it charges amount with "宇币" as both name and description, and
		// failures arrive as OnetError, read through getters.
		TYUserMoneyPayUtil.getInstance(this).pay(amount, "宇币", "宇币", password, new NetCallBack() {
			
			@Override
			public <T> void onInitSuccess(T result) {
				Intent intent=getIntent();
                intent.putExtra("issc", true);
                intent.putExtra("msg", "支付成功");
                setResult(YU_PAY_TYB,intent);
                finish();
				
			}
			
			@Override
			public <T> void onInitFail(T result) {
				OnetError error = (OnetError) result;
				Intent intent=getIntent();
                intent.putExtra("issc", false);
                intent.putExtra("msg", error.getMsg());
                intent.putExtra("code", error.getCode());
                setResult(YU_PAY_TYB,intent);
                finish();
			}
		});
	}
	
	/**
	 * 发送重置密码信息
	 * @param mobile
	 */
	private void sendmsg(String mobile){
		// The countdown starts only after the send succeeds, so a failed send leaves the button
		// clickable. A null failure result falls back to the generic toast.
		LoginUtil.getInstance(getApplicationContext()).SendMsg(mobile, "SMS_26055130", new NetCallBack() {
			@Override
			public <T> void onInitSuccess(T result) {
				timecount.start();
				TS.TYshowShort(getApplicationContext(), "验证码发送成功");
			}

			@Override
			public <T> void onInitFail(T result) {
				if(result!=null){
					OnetError errorMsg = (OnetError) result;
					TS.TYshowShort(getApplicationContext(), errorMsg.getMsg());
				}else{
					TS.TYshowShort(getApplicationContext(), "验证码发送失败");
				}
			}
		});
	}

	/**
	 * 更换密码接口
	 * @param paypassword
	 */
	private void changepass(String paypassword){
		// Sends the mobile and code saved by the next button. msg belongs to the callback and
		// stays empty when the failure result is null, so the toast then shows only "设置失败".
		CGPUtil.getInstance().ChangeUserPayPass(paypassword, usermobile,code, new NetCallBack() {
			private String msg = "";
			public <T> void onInitSuccess(T result) {
     			   TS.TYshowShort(getApplicationContext(), "设置成功");
     			   // The two pops remove the new-password and SMS pages and return to the password
     			   // page. The failure path pops the same two, so a retry starts the
     			   // forgot-password steps again.
     			   popViewFromStack();
				   popViewFromStack();
			}

			public <T> void onInitFail(T result) {
				if(result!=null){
					OnetError error = (OnetError) result;
					 msg = error.getMsg();
				} 
				TS.TYshowShort(getApplicationContext(), "设置失败"+msg);
				popViewFromStack();
				popViewFromStack();
			}
		});
		
	}
	

	@Override
	public void onClick(View v) {
		// This check sits outside the chain below. With tyuserinfo null the click does nothing.
		// The bound phone is only checked for presence; the SMS page sends to the number typed
		// there.
		if(tysdk_pay_fogeterpass!=null&&v.getId()==tysdk_pay_fogeterpass.getId()){
			
			TYUserInfo userinfo = TYAppService.tyuserinfo;
			if(userinfo!=null){
				String  mobile  =  userinfo.getPhone();
				 if(StringUtils.isEmpty(mobile)){
					 TS.TYshowShort(getApplicationContext(), "请到用户中心绑定手机");
					 return ;
				 }else{
					 PushView2Stack(TYSdkTYCgPSend());
				 }
			}
		}
		// An empty password shows a toast and nothing is sent; otherwise ispaytyb picks which
		// payment call runs.
		if(tysdk_pay_my_pay!=null&&v.getId()==tysdk_pay_my_pay.getId()){
			String pass = tysdk_pay_userpass_ed
					.getText().toString();
			if(StringUtils.isEmpty(pass)){
				TS.TYshowShort(getApplicationContext(), "密码不能为空");
			}else{
				if(ispaytyb){
					paytyb(pass);
				}else{
					payyxb(pass);
				}
			}
		}else{

			// Only emptiness of the code and mobile is checked here; both values reach the server
			// later, in changepass.
			if(tysdk_cg_next_but!=null&&v.getId()==tysdk_cg_next_but.getId()){
				String typedCode = tysdk_cg_code_ed.getText().toString();
				if(StringUtils.isEmpty(typedCode)){
					TS.TYshowShort(getApplicationContext(), "验证码不能为空");
					return ;
				}
				String mob = tysdk_cg_mobile_ed.getText().toString();
				if(StringUtils.isEmpty(mob)){
					TS.TYshowShort(getApplicationContext(), "手机号不能为空");
					return ;
				}
				// The code is kept as typed for ChangeUserPayPass, along with the mobile number
				// typed on this page.
				code=typedCode;
				usermobile = mob;
				PushView2Stack(TYSdkTYCgPass());
			}
			if(tysdk_pay_my_send!=null&&v.getId()==tysdk_pay_my_send.getId()){
				String mob = tysdk_cg_mobile_ed.getText().toString();
				if(StringUtils.isEmpty(mob)){
					TS.TYshowShort(getApplicationContext(), "手机号不能为空");
					return ;
				}else{
					// The number is trimmed only for this request.
					sendmsg(mob.trim());
				}
			}
			if(tysdk_cg_sure_but!=null&&v.getId()==tysdk_cg_sure_but.getId()){
				String newpass = tysdk_cg_usernewpass.getText().toString();
				String surepass = tysdk_userpass_sure.getText().toString();

				if(StringUtils.isEmpty(newpass)){
					TS.TYshowShort(getApplicationContext(), "请输入密码");
					return ;
				}
				if(StringUtils.isEmpty(surepass)){
					TS.TYshowShort(getApplicationContext(), "请确认密码");
					return ;
				}
				// The two entries are compared exactly, without trimming, and changepass runs only
				// when they match.
				if(!newpass.equals(surepass)){
					TS.TYshowShort(getApplicationContext(), "两次密码不一致");
					return ;
				}
				changepass(newpass);
			}
		// Back pops one page, while either close button ends the payment through closepay.
		if(tysdk_cg_back!=null&&v.getId()==tysdk_cg_back.getId()){
				popViewFromStack();
			}else if(tysdk_pay_close!=null&&v.getId()==tysdk_pay_close.getId()) {
				closepay();
			}else if(tysdk_close_im!=null&&v.getId()==tysdk_close_im.getId()) {
				closepay();
			}
		}
	}

	
	/**
	 * super.onBackPressed is not called, so Back never pops or finishes by itself. It closes the
	 * payment only when istop() is true and otherwise does nothing.
	 */
	public void onBackPressed() {
		if(istop()){
			closepay();
		}
	}
	/**
	 * Reports a cancel: issc false with Contants.CLOSE_PAY and CLOSE_PAY_CODE, under the result
	 * code of the active payment path.
	 */
	private void closepay(){
		if(ispaytyb){
			Intent intent=getIntent();
			intent.putExtra("issc", false);
			intent.putExtra("msg", Contants.CLOSE_PAY);
			intent.putExtra("code", Contants.CLOSE_PAY_CODE);
			setResult(YU_PAY_TYB,intent);
			finish();
		}else{
			Intent intent=getIntent();
			intent.putExtra("issc", false);
			intent.putExtra("msg", Contants.CLOSE_PAY);
			intent.putExtra("code", Contants.CLOSE_PAY_CODE);
			setResult(YXB_CODE,intent);
			finish();
		}
	}
	/**
	 * Drives the send button of the SMS page that was built most recently, through the
	 * tysdk_pay_my_send field.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The button is made clickable again only here, when the full 120 seconds run out; a
			// cancel caused by rebuilding the page does not call onFinish.
			tysdk_pay_my_send.setText("重新发送");
			tysdk_pay_my_send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tysdk_pay_my_send.setClickable(false);
			// Integer division floors the remaining time, so with 45700 ms left the button reads
			// "45秒".
			tysdk_pay_my_send.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
