/*
 * Drives the account login screen. The constructor inflates the layout, hands it to the
 * AcCallView, wires the controls and then reads the last saved account in the background. If a
 * saved name and password exist and the quick-login preference is on, it logs in at once;
 * otherwise the form is shown. Both login paths run through mShowlogin, then a 2.5 s spinner, then
 * Login. On success a 1.5 s welcome follows, then loginSuccess and finishing the activity; on
 * failure come loginError and the form again. Each Show method makes one of rl_login,
 * ll_quick_login and ll_tysdk_welcome visible and hides the other two.
 */
package com.sdk.tysdk.ui.view;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LogincallBack;
import com.sdk.tysdk.bean.OnLoginListener;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.ui.BaseView;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.SmartAdapter;
import com.sdk.tysdk.utils.TS;
import com.sdk.tysdk.utils.ViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public final class LoginView extends BaseView {
    /**
     * Used as the Context for resource and service lookups, and it is the screen finished after a
     * successful login.
     */
    private Activity activity;
    private View view;
    private EditText et_username;
    private EditText et_pwd;
    private Button btn_login;
    private ImageView iv_userselect, img_show_pwd, im_cut_login, iv_loadingtu;
    /**
     * True while the password is shown in clear text; img_show_pwd flips it together with the
     * input type.
     */
    private boolean showpwd = false;
    /**
     * Set true by im_cut_login and false by the login button; Login only calls the server while it
     * is false when the 2.5 s delay ends.
     */
    private boolean iscut = false;
    private PopupWindow pw_select_user;
    private View rl_login, ll_quick_login;
    private TextView tv_quick_username;
    private TextView tysdk_welcome_username;
    private UserInfo userinfo_select;
    /**
     * Built once by InitUserData; the dropdown's item click writes the chosen name and password
     * into it, so it must exist before the popup is used.
     */
    private UserInfo userInfo;
    private View ll_tysdk_welcome, rl_username;
    private OnLoginListener loginlistener;
    /**
     * Backing list of the dropdown adapter, reloaded from UserLoginInfodao each time the popup
     * opens and shrunk by the row delete button.
     */
    private List<UserInfo> userLoginInfos;
    private SmartAdapter smartadapter;

    private static final String TAG = LoginView.class.getSimpleName();

    /**
     * The inflater must be set before inflating, and Mfinview comes last so the view tree exists
     * when ids are resolved.
     */
    public LoginView(Activity activity, OnLoginListener loginlistener,
                     AcCallView call) {
        this.activity = activity;
        this.loginlistener = loginlistener;
        inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(RUtils.getLayout(activity, "tysdk_login_view"),
                null);
        call.ContentView(view);
        Mfinview(view);
    }

    /**
     * Ids are resolved by resource name through RUtils at run time rather than through generated R
     * constants.
     */
    private void Mfinview(View v) {
        et_username = (EditText) v.findViewById(RUtils.getId(activity, "et_username"));// 登录用户名
        iv_userselect = (ImageView) v.findViewById(RUtils.getId(activity, "iv_userselect"));
        et_pwd = (EditText) v.findViewById(RUtils.getId(activity, "et_pwd"));// 登录密码
        btn_login = (Button) v.findViewById(RUtils.getId(activity, "btn_login"));//中心登录按钮
        img_show_pwd = (ImageView) v.findViewById(RUtils.getId(activity,
                "img_show_pwd"));// 是否显示密码
        im_cut_login = (ImageView) v.findViewById(RUtils.getId(activity,
                "im_cut_login"));
        rl_login = v.findViewById(RUtils.getId(activity, "rl_login"));
        ll_quick_login = v.findViewById(RUtils.getId(activity,
                "ll_quick_login"));
        tv_quick_username = (TextView) v.findViewById(RUtils.getId(activity,
                "tv_quick_username"));
        iv_loadingtu = (ImageView) v.findViewById(RUtils.getId(activity,
                "iv_loadingtu"));
        ll_tysdk_welcome = v.findViewById(RUtils.getId(activity,
                "ll_tysdk_welcome"));
        tysdk_welcome_username = (TextView) v.findViewById(RUtils.getId(
                activity, "tysdk_welcome_username"));
        rl_username = v.findViewById(RUtils.getId(activity, "rl_username"));
        iv_userselect.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        img_show_pwd.setOnClickListener(this);
        im_cut_login.setOnClickListener(this);
        // InitUserData reads the fields as they are now, before getSqliteUser fills in the saved
        // account, so userInfo does not get that account from here.
        if (userInfo == null) {
            InitUserData();
        }
        getSqliteUser();
    }

    @Override
    public void onClick(View v) {
        // The network check guards every click, so without a connection even the password toggle
        // and the account dropdown do nothing.
        if (!HttpUtils.isNetWorkConneted(activity)) {
            TS.TYshowShort(activity, "网络连接错误，请检查当前网络状态！");
            return;
        } else {
            if (v.getId() == btn_login.getId()) {
                String username = et_username.getText().toString().trim();
                String password = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    TS.TYshowShort(activity, "请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    TS.TYshowShort(activity, "请输入密码");
                    return;
                }
                // The range covers the common CJK ideographs; only the presence of such a
                // character is tested here.
                Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
                if (pat.matcher(username).find()) {
                    TS.TYshowShort(activity, "账号只能由6至16位英文或数字组成");
                    return;
                }
                if (pat.matcher(password).find()) {
                    TS.TYshowShort(activity, "密码只能由6至16位英文或数字组成");
                    return;
                }
                if (!HttpUtils.isNetWorkConneted(activity)) {
                    TS.TYshowShort(activity, "网络错误");
                    return;
                }
                // iscut is reset so that Login reaches the server even after the user switched to
                // the form with im_cut_login.
                if (userInfo == null) {
                    InitUserData();
                }
                iscut = false;
                mShowlogin(username, password);
            }
            // These are separate ifs; the show-password and switch-login checks below form one
            // if/else-if chain.
            if (v.getId() == iv_userselect.getId()) {
                UserSelect(v);
            }
            if (v.getId() == img_show_pwd.getId()) {
                if (showpwd) {
                    // Class text plus the password variation masks the input; the visible-password
                    // variation below shows it.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showpwd = false;
                } else {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showpwd = true;
                }
            } else if (v.getId() == im_cut_login.getId()) {
                // Tapping this during the 2.5 s spinner brings back the form, and because iscut is
                // now true the queued Login skips the server call.
                iscut = true;
                ShowLoginView();
            }
        }
    }

    /**
     * 获取本地登录账户
     */
    private void getSqliteUser() {
        // The database read runs on a worker thread and onPostExecute runs on the main thread,
        // where the fields may be touched.
        new AsyncTask<Void, Void, UserInfo>() {

            @Override
            protected UserInfo doInBackground(Void... params) {
                UserInfo userInfoLast = null;
                try {
                    userInfoLast = UserLoginInfodao.getInstance(activity)
                            .getUserInfoLast();
                } catch (Exception e) {
                    // A failed read is only logged; the null result then leads to the normal form.
                    LG.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
                return userInfoLast;
            }

            @Override
            protected void onPostExecute(UserInfo result) {
                // Both name and password must be non-empty for the saved account to be filled in
                // or used for quick login.
                if (result != null && !TextUtils.isEmpty(result.username)
                        && !TextUtils.isEmpty(result.password)) {
                    et_username.setText(result.username);
                    et_pwd.setText(result.password);
                    if (PreferencesUtils.getisShowQuikLogin(activity)) {
                        // 是否进行快速登陆
                        AutoLogin(result.username, result.password);
                    } else {
                        ShowLoginView();
                    }
                } else {
                    ShowLoginView();
                }
                super.onPostExecute(result);
            }

        }.execute();

    }

    /**
     * 自动登录
     *
     * @param username
     * @param password
     */
    private void AutoLogin(String username, String password) {
        mShowlogin(username, password);
    }

    /**
     * 封装用户信息
     */
    private void InitUserData() {
        // Gathers the device id, the phone line number and platform version, and the agent id into
        // a new UserInfo.
        userInfo = new UserInfo();
        TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        userInfo.imeil = tm.getDeviceId();// 获取IMEI
        // Concatenation turns a null line number into the text null; with release 9 the value
        // reads as <number>||android9.
        userInfo.deviceinfo = tm.getLine1Number() + "||" + "android"
                + Build.VERSION.RELEASE;
        userInfo.agent = TYAppService.agentid;

        String username = et_username.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        // Empty field text is stored as null rather than as an empty string.
        userInfo.username = TextUtils.isEmpty(username) ? null : username;
        userInfo.password = TextUtils.isEmpty(pwd) ? null : pwd;
    }

    private void ShowquickView(String username) {
        rl_login.setVisibility(View.GONE);
        ll_tysdk_welcome.setVisibility(View.GONE);
        ll_quick_login.setVisibility(View.VISIBLE);
        tv_quick_username.setText(username);
        // The spinner on the quick-login panel turns while the delayed login is pending.
        iv_loadingtu.startAnimation(AnimUtil.rotaAnimation());
    }

    private void ShowWelcomeView(String username) {
        tysdk_welcome_username.setText(username);
        rl_login.setVisibility(View.GONE);
        ll_quick_login.setVisibility(View.GONE);
        ll_tysdk_welcome.setVisibility(View.VISIBLE);
    }

    /**
     * 正常登陆
     */
    private void ShowLoginView() {
        ll_tysdk_welcome.setVisibility(View.GONE);
        ll_quick_login.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
    }

    private void UserSelect(View v) {
        togglePopup(v);
    }

    private void ChangePassword(String url) {
    }

    /**
     * Shows the quick-login panel, sleeps 2500 ms off the main thread, then calls Login on the
     * main thread; an interrupted sleep still goes on to Login.
     */
    private void mShowlogin(final String username, final String password) {
        ShowquickView(username);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                Login(username, password);
                super.onPostExecute(s);
            }

        }.execute();
    }

    private void Login(final String username, final String password) {
        // 用户续接
        if (!iscut) {
            // The callback casts its result to TYUserInfo on success and to OnetError on failure.
            LoginUtil.getInstance(activity).dologin(activity, username, password, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    // A null result only shows a toast; neither listener method is called and the
                    // panel is not switched.
                    if (result == null) {
                        TS.TYshowShort(activity, "数据出错");
                    } else {
                        ACache macache = ACache.get(activity);
                        TYUserInfo userinfo = (TYUserInfo) result;
                        // The user info is kept in TYAppService for the rest of the SDK and cached
                        // under tyuserinfo for 60*60*24 = 86400, one day counted in seconds.
                        TYAppService.tyuserinfo = userinfo;
                        macache.put("tyuserinfo", TYAppService.tyuserinfo, 60 * 60 * 24);
                        LogincallBack call = new LogincallBack();
                        // mem_id is turned into a String by concatenation, and the token comes
                        // from TYAppService rather than from the result.
                        call.mem_id = "" + userinfo.getMem_id();
                        call.user_token = TYAppService.token;
                        // A name not yet stored is saved; a known name is deleted and saved again
                        // rather than saved a second time.
                        if (!UserLoginInfodao.getInstance(activity)
                                .findUserLoginInfoByName(username)) {
                            // 如果信息为空就保存一次，多用户支持
                            UserLoginInfodao.getInstance(activity)
                                    .saveUserLoginInfo(username, password);
                        } else {
                            UserLoginInfodao.getInstance(activity)
                                    .deleteUserLoginByName(username);
                            UserLoginInfodao.getInstance(activity)
                                    .saveUserLoginInfo(username, password);
                        }
                        showwelcomedely(username, call);
                    }
                }

                @Override
                public <T> void onInitFail(T result) {
                    ErrorMsg errormsg = null;
                    // With a null result the listener receives a null ErrorMsg and no toast is
                    // shown.
                    if (result != null) {
                        OnetError oneterror = (OnetError) result;
                        errormsg = new ErrorMsg(oneterror.getCode(), oneterror.getMsg());
                        TS.TYshowShort(activity, oneterror.getMsg());
                    }
                    loginlistener.loginError(errormsg);
                    ShowLoginView();
                }
            });
        }
    }

    /**
     * Shows the welcome panel, waits 1500 ms off the main thread, then reports success and
     * finishes the activity, in that order.
     */
    private void showwelcomedely(final String username, final LogincallBack call) {
        ShowWelcomeView(username);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                loginlistener.loginSuccess(call);
                activity.finish();
                super.onPostExecute(s);
            }

        }.execute();
    }

    /**
     * A tap while the popup is showing closes it; otherwise the saved accounts are read again and
     * a new adapter and popup are built.
     */
    private void togglePopup(final View v) {
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {
            if (userLoginInfos != null) {
                // Clears the old list object before the reference is replaced with the freshly
                // read list.
                userLoginInfos.clear();
            }
            userLoginInfos = UserLoginInfodao.getInstance(
                    activity).getUserLoginInfo();
            // When the dao returns null no popup is built or shown.
            if (userLoginInfos != null) {
                smartadapter = new SmartAdapter<UserInfo>(activity, userLoginInfos,
                        RUtils.getLayout(activity, "tysdk_pw_list_item")) {
                    private ImageView ib_delete;

                    @Override
                    public void convert(ViewHolder helper, final UserInfo item) {
                        TextView tv_username = (TextView) helper
                                .getView(RUtils.getId(activity, "tv_username"));
                        ib_delete = (ImageView) helper.getView(RUtils.getId(
                                activity, "ib_delete"));
                        ib_delete.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Deleting the account currently typed in also clears both fields,
                                // so a removed account is not left ready to log in.
                                if (et_username.getText().toString().trim()
                                        .equals(item.username)) {
                                    et_username.setText("");
                                    et_pwd.setText("");
                                }
                                UserLoginInfodao.getInstance(activity)
                                        .deleteUserLoginByName(item.username);
                                userLoginInfos.remove(item);
                                if (smartadapter != null) {
                                    smartadapter.notifyDataSetChanged();
                                }
                            }
                        });
                        tv_username.setText(item.username);
                    }

                };
                // The popup is as wide as the username row it drops under.
                int pwidth = rl_username.getWidth();
                View view = inflater.inflate(
                        RUtils.getLayout(activity, "tysdk_pw_list"), null);
                ListView lv_pw = (ListView) view.findViewById(RUtils.getId(
                        activity, "lv_pw"));
                lv_pw.setCacheColorHint(Color.TRANSPARENT);
                lv_pw.setAdapter(smartadapter);
                lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View itemView, int position, long rowId) {
                        // Position indexes userLoginInfos, the same list the adapter shows, so the
                        // picked row matches the tapped item.
                        userinfo_select = userLoginInfos.get(position);
                        et_username.setText(userinfo_select.username);
                        et_pwd.setText(userinfo_select.password);
                        et_username.setEnabled(true);
                        userInfo.username = userinfo_select.username;
                        userInfo.password = userinfo_select.password;
                        pw_select_user.dismiss();
                    }
                });
                // The final true makes the popup focusable; with the transparent background set it
                // can be closed by touching outside it.
                pw_select_user = new PopupWindow(view, pwidth,
                        LayoutParams.WRAP_CONTENT, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                pw_select_user.setContentView(view);
                smartadapter.notifyDataSetChanged();
                // The x offset moves the popup left by its width less 32 dp, e.g. width 600 px and
                // 32 dp = 96 px give -504, so its right edge sits 32 dp right of the anchor's left
                // edge.
                pw_select_user.showAsDropDown(v, -pwidth + DimensionUtil.dip2px(activity, 32), 0);
            }
        }
    }

}
