/*
 * Collects a real name and an ID card number, submits them through IdentityUtil, and shows a
 * success panel. It can also show an already verified name in read-only form. Each launcher puts a
 * different extra on the intent. With the "isLogin" launch the screen returns result code 521 or
 * 522 to the caller 1.5 seconds after success. With the "setting" launch nothing can be submitted:
 * the submit button and fields are disabled, and a back button is shown. All views come from the
 * AcCallView callback, and onClick handles both the submit and the back button.
 */
package com.sdk.tysdk.ui.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.httputil.IdentityUtil;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.view.UserSetingTrueName;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;

import java.util.regex.Pattern;

/**
 * 实名认证
 */
public final class TYVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used by the login/register launcher; the caller tells the outcome apart by
     * ResultCode_Login or ResultCode_Regist.
     */
    public static int requestCode = 520; //用于区分从哪里跳转到实名认证页面RequestCode
    public static int ResultCode_Login = 521;
    public static int ResultCode_Regist = 522;
    private View tysdk_back_ll;
    private View mTrueNameParent;
    private View trueNameView;
    private EditText mTruename;
    private EditText mTruenameID;
    private Button mTruenameCommit;
    private View mTruenameMainLayout;
    private View mTruenameSucLayout;
    /**
     * True only when the intent carries a non-empty "setting" extra. It switches the form to
     * read-only display.
     */
    private boolean isSetting; //是否是共同体设置
    /**
     * Selects which result code is set on success; it defaults to true when the extra is missing.
     */
    boolean isLogin = true; //是否是登录弹框弹出的,否则为注册弹框弹出

    /**
     * 登录 注册 之后调用 弹出
     *
     * @param activity
     * @param isLogin
     */
    public static void newInstance(Activity activity,boolean isLogin) {
        Intent intent = new Intent(activity, TYVerifyActivity.class);
        intent.putExtra("isLogin",isLogin);
        // Started for a result so the caller receives 521 or 522 once verification succeeds.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置中调用 弹出
     *
     * @param activity
     * @param flag
     */
    public static void newInstance(Activity activity, int flag) {
        // The flag is not read. The "setting" extra alone marks this launch, and it is started
        // without a result.
        Intent intent = new Intent(activity, TYVerifyActivity.class);
        intent.putExtra("setting", "setting");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String setting = getIntent().getStringExtra("setting");
        // isSetting is assigned before the view is built below, because the ContentView callback
        // reads it.
        if (!TextUtils.isEmpty(setting)) {
            isSetting = true; //是共同体设置里面调用
        }
        PushView2Stack(TYUserSetingTrueName(this));
        isLogin=getIntent().getBooleanExtra("isLogin",true);
    }

    /**
     * On success the form is swapped for the success panel. The result is set and the activity
     * closed 1500 ms later, posted on that panel. On failure the server message is added to the
     * toast.
     */
    private void commitID(String trueName, String ID) {
        IdentityUtil.Identity(trueName, ID, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T message) {
                TS.TYshowShort(getApplicationContext(), "实名认证成功");
                mTruenameMainLayout.setVisibility(View.GONE);
                mTruenameSucLayout.setVisibility(View.VISIBLE);

                mTruenameSucLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(isLogin?ResultCode_Login:ResultCode_Regist);
                        finish();
                    }
                }, 1500);


            }

            @Override
            public <T> void onInitFail(T message) {
                // Stays empty when the failure has no message, so the toast shows only its fixed
                // prefix.
                String content = "";
                if (message != null) {
                    OnetError onetError = (OnetError) message;
                    content = onetError.getMsg();
                }
                TS.TYshowShort(getApplicationContext(), "实名认证失败 " + content);
            }
        });
    }

    private final String REGEX_ID_CARD_15 = "/^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$/";
    private final String REGEX_ID_CARD_18 = "/^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$/";

    /**
     * 判断是不是15位身份证
     *
     * @param idCard
     */
    private boolean isIDCard15(String idCard) {
        return Pattern.matches(REGEX_ID_CARD_15, idCard);
    }

    /**
     * 判断是不是18位身份证
     *
     * @param idCard
     */
    private boolean isIDCard18(String idCard) {
        return Pattern.matches(REGEX_ID_CARD_18, idCard);
    }

    /**
     * 实名认证提交按钮判断.
     */
    private void commitTrueName(String trueName, String trueNameID) {
        // The only check on the number is its length. For example, 17 characters gives the length
        // error, while any 15- or 18-character string is sent.
        if (TextUtils.isEmpty(trueName)) {
            TS.TYshowShort(this, "请输入真实姓名");
        } else if (TextUtils.isEmpty(trueNameID)) {
            TS.TYshowShort(this, "请输入身份证号");
        } else {//判断身份证号码是不是15位或18位
            int length = trueNameID.length();
            if (length == 15 || length == 18) {
                commitID(trueName, trueNameID);
            } else {
                TS.TYshowShort(this, "身份证号码长度错误");
            }
        }
    }


    /**
     * 用户设置实名认证
     */
    private View
    TYUserSetingTrueName(Activity activity) {
        // Field and button references are filled only inside ContentView. Until it runs they stay
        // null, which is why onClick checks each of them for null.
        new UserSetingTrueName(activity, new AcCallView() {

            @Override
            public void ContentView(View contentview) {
                trueNameView = contentview;
                tysdk_back_ll = contentview.findViewById(RUtils.getId(getApplicationContext(), "tysdk_back_ll"));
                mTruenameCommit = (Button) trueNameView.findViewById(RUtils.getId(getApplicationContext(), "tysdk_setting_truename_commit"));
                mTruenameCommit.setOnClickListener(TYVerifyActivity.this);
                mTruename = (EditText) trueNameView.findViewById(RUtils.getId(getApplicationContext(), "tysdk_setting_truename_name"));
                mTruenameID = (EditText) trueNameView.findViewById(RUtils.getId(getApplicationContext(), "tysdk_setting_truename_id"));
                mTruenameMainLayout = trueNameView.findViewById(RUtils.getId(getApplicationContext(), "tysdk_setting_truename_main"));
                mTruenameMainLayout.setVisibility(View.VISIBLE);
                mTruenameSucLayout = trueNameView.findViewById(RUtils.getId(getApplicationContext(), "tysdk_setting_truename_suc"));
                mTruenameSucLayout.setVisibility(View.GONE);
                // In settings mode the button is hidden and both fields are disabled, so the form
                // cannot be submitted. Stored values are shown only when both name and identity
                // are present.
                if (isSetting) { //是设置处调用的
                    tysdk_back_ll.setVisibility(View.VISIBLE);
                    mTruenameCommit.setVisibility(View.GONE);
                    String name = TYAppService.tyuserinfo.getName();
                    String identity = TYAppService.tyuserinfo.getIdentity();
                    if (!TextUtils.isEmpty(identity) && !TextUtils.isEmpty(name)) {//已经实名认证的用户
                        mTruename.setText(name);
                        int length = identity.length();
                        // The number is masked to its first four and last four characters with
                        // nine stars between. An 18-character number becomes "abcd*********wxyz",
                        // hiding 10 real characters.
                        String trueID = identity.substring(0, 4) + "*********" + identity.substring(length - 4, length);
                        mTruenameID.setText(trueID);
                    }
                    mTruename.setEnabled(false);
                    mTruenameID.setEnabled(false);

                }
                tysdk_back_ll.setOnClickListener(TYVerifyActivity.this);
            }
        });


        // Returns whatever trueNameView holds when the constructor returns, so it is non-null only
        // if ContentView has already run.
        return trueNameView;
    }


    @Override
    public void onClick(View v) {

        // Submit trims both inputs, so a value made only of spaces counts as empty and is caught
        // by commitTrueName.
        if (mTruenameCommit != null && v.getId() == mTruenameCommit.getId()) {
            if (mTruename != null && mTruenameID != null) {
                String trueName = mTruename.getText().toString().trim();
                String trueNameID = mTruenameID.getText().toString().trim();
                commitTrueName(trueName, trueNameID);
            }
        }
        // Checked separately from the submit branch. Back finishes without setting a result, so a
        // caller that started for a result receives the default cancel code.
        if (tysdk_back_ll != null && v.getId() == tysdk_back_ll.getId()) {
            finish();
        }
    }


}
