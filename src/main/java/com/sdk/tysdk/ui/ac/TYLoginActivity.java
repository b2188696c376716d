/*
 * Runs the SDK's login flow as a stack of views: login, phone login, quick registration, password
 * reset and a forced-update screen. Intent extras choose the first view. Each view builder wires
 * its buttons to this activity's onClick, which pushes or pops views to move between screens. The
 * static loginlistener is handed to each login and registration view, so it must be set before the
 * activity starts. A registration result from TYVerifyActivity unwinds the stack to the login
 * view, and the hardware back key is swallowed, so only the on-screen buttons navigate.
 */
package com.sdk.tysdk.ui.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.OnLoginListener;
import com.sdk.tysdk.bean.TYSDKInitData;
import com.sdk.tysdk.ui.ForgetPWDView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.call.BackCall;
import com.sdk.tysdk.ui.view.CmRegisterLoginView;
import com.sdk.tysdk.ui.view.LoginView;
import com.sdk.tysdk.ui.view.TelRegisterLoginView;
import com.sdk.tysdk.ui.view.UserUpView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;
import com.ta.utdid2.android.utils.StringUtils;

public final class TYLoginActivity extends BaseActivity implements
        View.OnClickListener {
    public static OnLoginListener loginlistener;
    private TextView tv_telregister;
    private EditText et_username;
    
    private View ll_user_register_goin;
    private View ll_tysdk_useragrement;
    private View ll_back_user_login;
    private View btn_forget;
    private View rl_oneregister_back_login;
    private View tysdk_up_but;

    private View loginview;
    private View telregisterview;
    private View cmregisterview;
    private View userupview;
    /**
     * All four are read from intent extras in onCreate. isdebug or isuserup selects the
     * forced-update screen, isdebug also makes its button skip the download, and url is the
     * address that button opens.
     */
    private boolean isuserup;
    private boolean islogin;
    private boolean isdebug;
    private String url;

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // A registration result pops every sign-up view back to the login view at the bottom of
		 // the stack; istop never finishes the activity.
		 if(requestCode==TYVerifyActivity.requestCode){//收到验证activity的回调
				if(resultCode == TYVerifyActivity.ResultCode_Regist){//注册返回
					while (!istop()) {
					}
				}else if(resultCode == TYVerifyActivity.ResultCode_Login){//登陆返回
					
				}
			 	
			}
	}
   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isdebug = getIntent().getBooleanExtra("isdebug", false);
        isuserup = getIntent().getBooleanExtra("isuserup", false);
        islogin = getIntent().getBooleanExtra("islogin",false);
        url= getIntent().getStringExtra("upurl");
        // With isuserup or isdebug set, the update screen is shown unless islogin is also set:
        // isuserup=true with islogin=false shows the update screen, while isuserup=true with
        // islogin=true shows login.
        if(isuserup||isdebug){
        	if(islogin){
        		PushView2Stack(TYLoginView());
        	}else{
        	 PushView2Stack(TYUserUpView());
        	}
        }else{
        PushView2Stack(TYLoginView());
        }
    }

    /**
     * Returns the field that the callback fills in, so the result is null unless UserUpView calls
     * ContentView before its constructor returns; the other view builders rely on the same thing.
     */
    private View TYUserUpView() {
    	new UserUpView(this, new AcCallView() {
		
			@Override
			public void ContentView(View view) {
				userupview = view;
				tysdk_up_but=view.findViewById(RUtils.getId(TYLoginActivity.this, "tysdk_up_but"));
				tysdk_up_but.setOnClickListener(TYLoginActivity.this);
			}
		});
		return userupview;
	}

	private View TYLoginView() {
    	new LoginView(this ,loginlistener, new AcCallView() {
			
			@Override
			public void ContentView(View view) {
				// Lookups go by resource name through RUtils, and the listeners below are set
				// without null checks, so the layout must contain each of these ids.
				et_username=(EditText)view.findViewById(RUtils.getId(getApplication(), "et_username"));
				tv_telregister=(TextView)view.findViewById(RUtils.getId(getApplication(), "tv_telregister"));
				btn_forget=view.findViewById(RUtils.getId(getApplicationContext(), "btn_forget"));
				tv_telregister.setOnClickListener(TYLoginActivity.this);
				btn_forget.setOnClickListener(TYLoginActivity.this);
				loginview = view;
			}
		});
		return loginview;
	}

    /**
     * username pre-fills the phone login field only when it is non-empty; the login view passes
     * null.
     */
    private View TYTelRegisterView(final String username) {
    	new TelRegisterLoginView(this ,loginlistener, new AcCallView() {
			
			@Override
			public void ContentView(View view) {
				ll_user_register_goin=view.findViewById(RUtils.getId(getApplicationContext(), "ll_user_register_goin"));
				ll_tysdk_useragrement = view.findViewById(RUtils.getId(getApplicationContext(), "ll_tysdk_useragrement"));
				ll_back_user_login = view.findViewById(RUtils.getId(getApplicationContext(), "ll_back_user_login"));
				ll_tysdk_useragrement.setOnClickListener(TYLoginActivity.this);
				ll_user_register_goin.setOnClickListener(TYLoginActivity.this);
				ll_back_user_login.setOnClickListener(TYLoginActivity.this);
				telregisterview = view;
				// This local shadows the et_username field, so the field keeps pointing at the
				// input of the login or registration view.
				EditText et_username=(EditText)view.findViewById(RUtils.getId(getApplicationContext(), "et_username"));
				if(!StringUtils.isEmpty(username)){
					et_username.setText(username);
				}
				
			}
		});
		return telregisterview;
	}

  	private View TYCmRegisterView() {
  		new CmRegisterLoginView(this ,loginlistener, new AcCallView() {
  			
  			@Override
  			public void ContentView(View view) {
  				rl_oneregister_back_login=view.findViewById(RUtils.getId(getApplicationContext(), "rl_oneregister_back_login"));
  				ll_tysdk_useragrement = view.findViewById(RUtils.getId(getApplicationContext(), "ll_tysdk_useragrement"));
  				ll_tysdk_useragrement.setOnClickListener(TYLoginActivity.this);
  				rl_oneregister_back_login.setOnClickListener(TYLoginActivity.this);
  				cmregisterview = view;
  				// Stored so the back callback can carry the typed name into the phone login view
  				// it pushes on top.
  				et_username=(EditText) view.findViewById(RUtils.getId(getApplicationContext(), "et_username"));
  			}
  		},new BackCall() {
			
			@Override
			public void back() {
				if(et_username!=null){
				String username= et_username.getText().toString();
				PushView2Stack(TYTelRegisterView(username));
				}
			}
		});
  		return cmregisterview;
  		
  	}
  	
  	//绑定新密码
  	private View foreetPWD() {
  		ForgetPWDView forgetPWDView = new ForgetPWDView(this);
  		// Both the back button and a successful password change pop the reset view, which returns
  		// to the login view below it.
  		forgetPWDView.back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popViewFromStack();
			}
		});
  		forgetPWDView.setOnBindNewPWDListener(new ForgetPWDView.OnBindNewPWDListener() {
			
			@Override
			public void onBindSuccess() {
				TS.TYshowShort(TYLoginActivity.this, "新密码设置成功");
				popViewFromStack();
			}
		});
  		return forgetPWDView.getView();
  		
  	}

  	@Override
    public void onClick(View v) {
        // Each field stays null until its view is built, hence the null checks; ids are compared
        // because several screens share this one listener.
        if (tv_telregister != null
                && v.getId() == tv_telregister.getId()) {
            //手机登录
            PushView2Stack(TYTelRegisterView(null));
        } else if (ll_user_register_goin != null
                && v.getId() == ll_user_register_goin.getId()) {
            //注册用户
            PushView2Stack(TYCmRegisterView());
        } else if (rl_oneregister_back_login != null
  					&& v.getId() == rl_oneregister_back_login.getId()) {
  				// 快速注册返回账号登录
  				popViewFromStack();
  				// Quick registration sits on top of phone login, which sits on top of login, so
  				// two pops return to the login view.
  				popViewFromStack();
        } else if (ll_back_user_login != null
                && v.getId() == ll_back_user_login.getId()) {
            // 账号登录
            popViewFromStack();
        } else if (btn_forget != null
                && v.getId() == btn_forget.getId()) {
        	//忘记密码
           PushView2Stack(foreetPWD());
        } else if (ll_tysdk_useragrement != null
                && v.getId() == ll_tysdk_useragrement.getId()) {
            // 用户协议
            Intent intent = new Intent(getApplicationContext(),
                    TYSdkWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without init data in TYAppService the agreement page is not opened.
            TYSDKInitData tysdkdata = TYAppService.tysdkinitdata;
            if (tysdkdata != null) {
                String reginfo = tysdkdata.getReginfo(); // 协议拼接地址
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", reginfo);
                startActivity(intent);
            }
        } else if (tysdk_up_but != null
                && v.getId() == tysdk_up_but.getId()) {
        	//强更
        	if(!isdebug){
	            // The update address opens through ACTION_VIEW and the update view is then popped;
	            // when it is the only view, this finishes the activity.
	            if (!TextUtils.isEmpty(url)) {
	            	Intent intent = new Intent();
	            	intent.setAction(Intent.ACTION_VIEW);
	            		intent.setData(Uri.parse(url));
	            		startActivity(intent);
	            		popViewFromStack();
	            }else{
	            	TS.TYshowShort(getApplicationContext(), "地址为空");
	            }
        }else{
        	TS.TYshowShort(getApplicationContext(), "debug模式");
        	popViewFromStack();
        }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on every view, so leaving a screen needs that screen's own button.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(
                keyCode, event);
    }
}
