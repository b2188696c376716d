/*
 * Hosts the SDK's floating menu and every page it opens inside one activity. Each page is a view
 * built by a helper method. The helper passes an AcCallView callback that stores the page's root
 * in a field and binds its controls, then returns that field to PushView2Stack. Every click,
 * whether on a floating item, a center tab, a settings row or a form button, ends in
 * mOnclickEvent, which picks the action by comparing the clicked view's id with the ids of the
 * stored fields. Buying currency runs from the method grid to the amount page to GOPay, and
 * setting the pay password runs from the phone-and-code page to the confirm page to changepass.
 * Fields such as isAlipay, usermobile and mcode carry choices between those pages, so the pages
 * must be reached in that order.
 */
package com.sdk.tysdk.ui.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.bean.TYSDKInitData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.UserPayTYBSelectData;
import com.sdk.tysdk.httputil.CGPUtil;
import com.sdk.tysdk.httputil.LoginUtil;
import com.sdk.tysdk.okhttp.Config;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.AlipayTYBUtil;
import com.sdk.tysdk.pay.PayUtil;
import com.sdk.tysdk.pay.alipay.PayResult;
import com.sdk.tysdk.ui.DevView;
import com.sdk.tysdk.ui.FragmentController;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.call.BackCall;
import com.sdk.tysdk.ui.call.UserCenterOnclick;
import com.sdk.tysdk.ui.call.WebCall;
import com.sdk.tysdk.ui.frag.CommunityFragment;
import com.sdk.tysdk.ui.frag.GiftFragment;
import com.sdk.tysdk.ui.frag.MsgFragment;
import com.sdk.tysdk.ui.frag.UserInfoFragment;
import com.sdk.tysdk.ui.view.CenterView;
import com.sdk.tysdk.ui.view.FloatView;
import com.sdk.tysdk.ui.view.MyGridView;
import com.sdk.tysdk.ui.view.TYSdkPayBlankView;
import com.sdk.tysdk.ui.view.TYSdkSetingCGpSureView;
import com.sdk.tysdk.ui.view.TYSdkSetingCGpView;
import com.sdk.tysdk.ui.view.UserInfoOderView;
import com.sdk.tysdk.ui.view.UserInfoPayDView;
import com.sdk.tysdk.ui.view.UserInfoPaySelectView;
import com.sdk.tysdk.ui.view.UserInfoPayView;
import com.sdk.tysdk.ui.view.UserPWGSetView;
import com.sdk.tysdk.ui.view.UserSecondWebView;
import com.sdk.tysdk.ui.view.UserSetingView;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.SmartAdapter;
import com.sdk.tysdk.utils.TS;
import com.sdk.tysdk.utils.ViewHolder;
import com.sdk.tysdk.utils.web.ImageUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class TYFloatActivity extends BaseAnimActivity implements
        View.OnTouchListener {
    /**
     * Root views set by the page builders, plus mTrueNameParent, the real-name row of the settings
     * page. Each field is overwritten whenever its page is built again, so it always refers to the
     * latest instance.
     */
    private View floatview, centerview, settingview, setingcgpview,
            userinfooderview, userinfocgpassview, setingcgpsureview,
            mTrueNameParent, secondwebview;

    /**
     * Root of the overlay pushed while a payment is in progress, built by PayTYbBlankView and
     * popped again by the Alipay failure callback.
     */
    private View paytybblankview;
    /**
     * Wrapper of the center page, kept after TYCenterView so the floating-menu click branches can
     * call startAnim on it.
     */
    private CenterView Center;
    /**
     * Web view of the most recent second web page; onActivityResult hands picked or captured
     * images to its pending upload callbacks, or answers them with null.
     */
    private ProgressWebView tysdk_userinfo_progressweb;
    /**
     * Created anew by every TYCenterView call; showFragment takes an index from 0 to 3 into the
     * fragments list built alongside it.
     */
    private FragmentController controllerinstance = null;
    /**
     * Kept so the back action of a second web page can reload the community data, whichever
     * fragment opened that page.
     */
    private CommunityFragment communityFragment;
    private ArrayList<Fragment> fragments = null;

    /**
     * tysdk_back_ll is reassigned by every page builder, so it holds the back row of the page
     * built last; because mOnclickEvent compares ids, back rows of older pages with the same
     * resource id still match.
     */
    private View userinfopayview, tysdk_back_ll, userinfopaydview,
            userinfopaytybselectview,tysdk_center;

    // 浮动窗口
    private View tysdk_f_ll_msg, tysdk_f_ll_park, tysdk_f_ll_shequ,
            tysdk_f_ll_gift, tysdk_f_ll_kefu, tysdk_f_user_icon,
            tysdk_rl_usercenter, tysdk_float_to_paytyb_ll;
    // btn
    private Button btn_goto_pay;
    // ed
    private EditText tysdk_center_paytyb_ed, tysdk_center_paytyb_ed_pass;
    // 下一步
    private View tysdk_seting_sure_but, tysdk_cg_next_but;
    // 重新发送
    private Button tysdk_seting_my_send;
    // 修改密码
    private EditText tysdk_seting_newpass_ed, tysdk_seting_pass_ed;
    /**
     * Phone and code inputs of the code page, read when the send button or the next button is
     * pressed.
     */
    private EditText tysdk_seting_cg_code_ed, tysdk_seting_cgp_p_ed;
    /**
     * Set together with usermobile by the next button on the code page, and sent by changepass
     * along with the new password from the confirm page.
     */
    private String mcode;
    private String usermobile;

    // setting
    private TextView tysdk_seting_pay_pass;
    /**
     * Rows of the settings page; the phone row opens phone binding and the other row opens the
     * pay-password code page.
     */
    private View tysdk_setting_band_ph, tysdk_setting_band_em;
    // 个人中心
    private View tysdk_centerll_1, tysdk_centerll_2, tysdk_centerll_3,
            tysdk_centerll_4;
    /**
     * Labels of the four center tabs; resetTabs turns all of them gray and the click branches turn
     * one of them black.
     */
    private TextView tysdk_center_tv1, tysdk_center_tv2, tysdk_center_tv3,
            tysdk_center_tv4;
    private ImageView tysdk_center_im1, tysdk_center_im2, tysdk_center_im3,
            tysdk_center_im4, tysdk_center_userseting;
    /**
     * tysdk_center_setting_rl is hidden by resetTabs and shown again only when the first tab, the
     * user info tab, is selected.
     */
    private View tysdk_center_setting_rl, tysdk_center_ll;
    // x,y
    private float x, y;

    /**
     * Request codes that onActivityResult matches for the web view's file chooser. PICK_IMAGE has
     * the value 0, which is also the request code GOPay uses when it starts the balance payment
     * activity.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2;
    /**
     * Only a message whose what equals this value is read as an Alipay result by aliHandler; any
     * other what reaches the cancel branch.
     */
    private static final int SDK_PAY_FLAG = 1001;// 支付宝支付FLAG
    /**
     * Compared with the result code, not the request code, to recognise the reply of the balance
     * payment activity.
     */
    private static final int YU_PAY_TYB = 1009;// 账户余额支付宝币

    /**
     * Countdown for the resend button of the code page; TYSetingCGp replaces it and sendcode
     * starts it.
     */
    private TimeCount timecount;
    /**
     * Set when the user picks a row in the payment method grid and read when the pay button is
     * pressed. It defaults to true, meaning Alipay.
     */
    private boolean isAlipay = true;

    /**
     * Read once when the activity instance is created, so TYAppService.tymenuinfo must already be
     * non-null at that point. Later changes to that static are not seen here.
     */
    private List<TYMenu> centerMenuItems = TYAppService.tymenuinfo.getCenteritem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The floating menu is always the first page on the stack; back presses and outside
        // touches pop pages from it.
        PushView2Stack(TYFloatView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the activity resumes, including when the balance payment
        // activity closes.
        getTYB();
    }

    /**
     * Builds the floating menu and binds its items. It returns floatview, which holds the new view
     * only if FloatView calls ContentView before its constructor returns. The root and four items
     * also get the activity as touch listener, so x and y follow the finger before a click opens a
     * center tab.
     */
    private View TYFloatView() {
        new FloatView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                v.setOnTouchListener(TYFloatActivity.this);
                v.setOnClickListener(new mOnClickListener());
                tysdk_f_ll_msg = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_f_ll_msg"));
                tysdk_f_ll_park = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_f_ll_park"));
                tysdk_f_ll_shequ = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_f_ll_shequ"));
                tysdk_f_ll_gift = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_f_ll_gift"));
                tysdk_f_ll_kefu = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_f_ll_kefu"));
                tysdk_f_user_icon = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_f_user_icon"));
                tysdk_rl_usercenter = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_rl_usercenter"));
                tysdk_float_to_paytyb_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_float_to_paytyb_ll"));
                tysdk_float_to_paytyb_ll
                        .setOnClickListener(new mOnClickListener());
                tysdk_f_ll_msg.setOnTouchListener(TYFloatActivity.this);
                tysdk_f_user_icon.setOnTouchListener(TYFloatActivity.this);
                tysdk_f_ll_shequ.setOnTouchListener(TYFloatActivity.this);
                tysdk_f_ll_gift.setOnTouchListener(TYFloatActivity.this);
                tysdk_f_ll_msg.setOnClickListener(new mOnClickListener());
                tysdk_f_ll_park.setOnClickListener(new mOnClickListener());
                tysdk_f_ll_shequ.setOnClickListener(new mOnClickListener());
                tysdk_f_ll_gift.setOnClickListener(new mOnClickListener());
                tysdk_f_ll_kefu.setOnClickListener(new mOnClickListener());
                tysdk_f_user_icon.setOnClickListener(new mOnClickListener());
                tysdk_rl_usercenter.setOnClickListener(new mOnClickListener());
                // setTYB later looks up the balance row inside this stored root, so it does
                // nothing until the menu has been built.
                floatview = v;
            }
        });
        return floatview;
    }

    /**
     * Builds the center page with its four tab fragments and a fresh controller, then binds the
     * tab views through MfindView. Like the other builders, it returns the field that the callback
     * sets.
     */
    private View TYCenterView() {
        Center = new CenterView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                // A new list on every build. Its order is user info, message, community, gift, and
                // that order is the index that showFragment and the four center tabs rely on.
                fragments = new ArrayList<Fragment>();
                UserInfoFragment userInfoFragment = UserInfoFragment
                        .newInstance();
                userInfoFragment.setUserCenterOnclick(new mUserCenterOnclick());
                fragments.add(userInfoFragment);
                MsgFragment msgFragment = MsgFragment.newInstance();
                // Links chosen in the message and community fragments open a second web page above
                // the center page.
                msgFragment.setWebCall(new WebCall() {

                    @Override
                    public void Swebcall(String url, String title) {
                        PushView2Stack(TYUserSecondWebview(url, title));
                    }
                });
                fragments.add(msgFragment);

                communityFragment = CommunityFragment.newInstance();
                communityFragment.setWebCall(new WebCall() {

                    @Override
                    public void Swebcall(String url, String title) {
                        PushView2Stack(TYUserSecondWebview(url, title));
                    }
                });
                fragments.add(communityFragment);
                fragments.add(new GiftFragment());

                // Fragments are shown inside the tysdk_container view of the center layout.
                controllerinstance = new FragmentController(
                        RUtils.getId(getApplicationContext(), "tysdk_container"),
                        TYFloatActivity.this, fragments);
                centerview = v;
                // Must run after centerview is assigned, because MfindView looks its views up in
                // centerview and does nothing while it is null.
                MfindView();
            }
        });

        return centerview;

    }

    /**
     * Turns actions from the user info fragment into pages: the pay action opens the payment
     * method grid, and the order, pay detail and password actions open pages for the given url.
     */
    public class mUserCenterOnclick implements UserCenterOnclick {

        @Override
        public void OnclickPay() {
            PushView2Stack(UserInfoPayTYbSelectView());
        }

        @Override
        public void OnclickOder(String url) {
            PushView2Stack(TYUserinfoOder(url));
        }

        @Override
        public void OnclickPayD(String url) {
            PushView2Stack(TYUserInfoPd(url));
        }

        @Override
        public void OnclickCgPs(String url) {
            PushView2Stack(TYUserInfoCgPs(url));
        }

    }

    /**
     * Builds a full-page web view for a url and title, and keeps its ProgressWebView so
     * onActivityResult can answer file-chooser requests.
     */
    private View TYUserSecondWebview(String url, String title) {
        new UserSecondWebView(url, title, this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                secondwebview = v;
                tysdk_back_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_back_ll.setOnClickListener(new mOnClickListener());
                tysdk_userinfo_progressweb = (ProgressWebView) v
                        .findViewById(RUtils.getId(getApplicationContext(),
                                "tysdk_userinfo_progressweb"));

            }
        }, new BackCall() {

            @Override
            public void back() {
                // Closing the page always reloads community data, even when the message fragment
                // opened it.
                popViewFromStack();
                communityFragment.InitDta();
            }
        });
        return secondwebview;
    }

    /**
     * Builds the settings page. The ishas flag chooses the pay-password label: change when a
     * password exists, set when none does.
     */
    private View TYUserSetingView(boolean ishas) {
        new UserSetingView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                settingview = v;
                tysdk_back_ll = settingview.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_back_ll.setOnClickListener(new mOnClickListener());
                tysdk_setting_band_ph = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_setting_band_ph"));
                tysdk_setting_band_em = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_setting_band_em"));
                tysdk_seting_pay_pass = (TextView) v.findViewById(RUtils
                        .getId(getApplicationContext(), "tysdk_seting_pay_pass"));
                if (ishas) {
                    tysdk_seting_pay_pass.setText("修改支付密码");
                } else {
                    tysdk_seting_pay_pass.setText("设置支付密码");
                }
                tysdk_setting_band_ph.setOnClickListener(new mOnClickListener());
                tysdk_setting_band_em.setOnClickListener(new mOnClickListener());
                mTrueNameParent=settingview.findViewById(RUtils.getId(getApplicationContext(),"tysdk_setting_truename_rl"));
                // The version label shows Config.SDKVER; taps on it are counted by debugClick.
                TextView sdkV=(TextView)settingview.findViewById(RUtils.getId(getApplicationContext(),"tysdk_seting_sdk_ver"));
                sdkV.setText(Config.SDKVER);
                sdkV.setOnClickListener(debugClick);
                mTrueNameParent.setOnClickListener(new mOnClickListener());
            }
        });
        return settingview;
    }
    /**
     * Builds the overlay pushed while a payment is running. ishow true makes tysdk_blank_ll
     * visible, which GOPay does for Alipay; false hides it, which GOPay does for balance payment.
     */
    private View PayTYbBlankView(final boolean ishow) {
        new TYSdkPayBlankView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                paytybblankview = v;
                View tysdk_blank_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_blank_ll"));
                if (ishow) {
                    tysdk_blank_ll.setVisibility(View.VISIBLE);
                }else {
                    tysdk_blank_ll.setVisibility(View.GONE);
                }

            }
        });
        return paytybblankview;
    }

    /**
     * Builds the payment method grid with two fixed rows. Picking a row stores the method in
     * isAlipay and pushes the amount page, titled with that row's title.
     */
    private View UserInfoPayTYbSelectView() {
        new UserInfoPaySelectView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                userinfopaytybselectview = v;
                tysdk_back_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_back_ll.setOnClickListener(new mOnClickListener());
                MyGridView tysdk_gridView_pty_select = (MyGridView) v
                        .findViewById(RUtils.getId(getApplicationContext(),
                                "tysdk_gridView_pty_select"));
                tysdk_gridView_pty_select.setSelector(new ColorDrawable(
                        Color.TRANSPARENT));
                // Position 0 is Alipay and position 1 is account balance; the switch below depends
                // on this order.
                final List<UserPayTYBSelectData> data = new ArrayList<UserPayTYBSelectData>();
                UserPayTYBSelectData alipayItem, balanceItem;
                alipayItem = new UserPayTYBSelectData();
                balanceItem = new UserPayTYBSelectData();
                alipayItem.setImageurl(RUtils.getDrawable(getApplicationContext(),
                        "tysdk_pay_tyb_ailipay"));
                balanceItem.setImageurl(RUtils.getDrawable(getApplicationContext(),
                        "tysdk_pay_tyb_yue"));
                alipayItem.setTitle("支付宝支付");
                balanceItem.setTitle("账户余额支付");
                data.add(alipayItem);
                data.add(balanceItem);
                SmartAdapter<UserPayTYBSelectData> gadapter = new SmartAdapter<UserPayTYBSelectData>(
                        TYFloatActivity.this, data,
                        RUtils.getLayout(getApplicationContext(),
                                "tysdk_item_pty_select")) {

                    @Override
                    public void convert(ViewHolder helper,
                                        UserPayTYBSelectData item) {
                        ImageView tysdk_pay_select_im = (ImageView) helper
                                .getView(RUtils.getId(getApplicationContext(),
                                        "tysdk_pay_select_im"));
                        TextView tysdk_pay_select_tv = (TextView) helper
                                .getView(RUtils.getId(getApplicationContext(),
                                        "tysdk_pay_select_tv"));
                        tysdk_pay_select_im.setImageResource(item.getImageurl());
                        tysdk_pay_select_tv.setText(item.getTitle());

                    }
                };
                tysdk_gridView_pty_select.setAdapter(gadapter);
                tysdk_gridView_pty_select
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                UserPayTYBSelectData userPayTYBSelectData = data
                                        .get(position);
                                String title = userPayTYBSelectData.getTitle();
                                // Any position other than 0 counts as balance payment.
                                switch (position) {
                                    case 0:
                                        isAlipay = true;
                                        PushView2Stack(TYUserInfoPay(isAlipay,
                                                title));
                                        break;
                                    default:
                                        isAlipay = false;
                                        PushView2Stack(TYUserInfoPay(isAlipay,
                                                title));
                                        break;
                                }
                            }
                        });
            }
        });
        return userinfopaytybselectview;
    }

    /**
     * Looks up the tab icons, labels, setting controls and tysdk_center in the current center
     * view, and wires the settings icon to mOnclickEvent.
     */
    private void MfindView() {
        if (centerview != null) {
            tysdk_centerll_1 = centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_centerll_1"));
            tysdk_centerll_2 = centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_centerll_2"));
            tysdk_centerll_3 = centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_centerll_3"));
            tysdk_centerll_4 = centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_centerll_4"));
            tysdk_center_im1 = (ImageView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_im1"));
            tysdk_center_im2 = (ImageView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_im2"));
            tysdk_center_im3 = (ImageView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_im3"));
            tysdk_center_im4 = (ImageView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_im4"));

            tysdk_center_tv1 = (TextView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_tv1"));
            tysdk_center_tv2 = (TextView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_tv2"));
            tysdk_center_tv3 = (TextView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_tv3"));
            tysdk_center_tv4 = (TextView) centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_tv4"));
            tysdk_center_userseting = (ImageView) centerview.findViewById(RUtils
                    .getId(getApplicationContext(), "tysdk_center_userseting"));
            tysdk_center= centerview.findViewById(RUtils
                    .getId(getApplicationContext(), "tysdk_center"));

            tysdk_center_setting_rl = centerview.findViewById(RUtils.getId(
                    getApplicationContext(), "tysdk_center_setting_rl"));
            tysdk_center_userseting.setOnClickListener(new mOnClickListener());
        }
    }

    /**
     * Depends on TYCenterView having run, since it uses tysdk_center and centerview directly. It
     * returns the animated panel first and the page root second.
     */
    @Override
    public List<View> AnimVisibleView() {
        tysdk_center.setVisibility(View.VISIBLE);
        tysdk_center_ll = centerview.findViewById(RUtils.getId(
                getApplicationContext(), "tysdk_center_ll"));
        List<View> animViews = new ArrayList<View>();
        animViews.add(tysdk_center_ll);// 动画view

        animViews.add(centerview);// 主view--
        return animViews;
    }

    /**
     * Clicks coming through the animation layer are handled exactly like ordinary clicks.
     */
    @Override
    public void AnimViewonclick(View v) {
        mOnclickEvent(v);
    }

    /**
     * resetTabs clears every tab's highlight and hides the settings controls; the caller then
     * highlights one tab.
     */
    private void resetTabs() {
        tysdk_center_userseting.setVisibility(View.GONE);
        tysdk_center_setting_rl.setVisibility(View.GONE);
        TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
        if (tymenuinfo != null) {
            List<TYMenu> data = tymenuinfo.getCenteritem();
            // With fewer than four center menu entries, only the settings controls are hidden and
            // the tabs keep their previous look.
            if (data != null && data.size() >= 4) {

                // Tab k takes entry k-1 of the center menu, the same index its fragment has in the
                // controller.
                HttpUtils.onNetAcition(tysdk_center_im1,
                        data.get(0).getImage1());
                HttpUtils.onNetAcition(tysdk_center_im2,
                        data.get(1).getImage1());
                HttpUtils.onNetAcition(tysdk_center_im3,
                        data.get(2).getImage1());
                HttpUtils.onNetAcition(tysdk_center_im4,
                        data.get(3).getImage1());

                tysdk_center_tv1.setTextColor(getResources().getColor(RUtils.getColor(
                        getApplicationContext(), "tysdk_text_gray1")));
                tysdk_center_tv2.setTextColor(getResources().getColor(RUtils.getColor(
                        getApplicationContext(), "tysdk_text_gray1")));
                tysdk_center_tv3.setTextColor(getResources().getColor(RUtils.getColor(
                        getApplicationContext(), "tysdk_text_gray1")));
                tysdk_center_tv4.setTextColor(getResources().getColor(RUtils.getColor(
                        getApplicationContext(), "tysdk_text_gray1")));
            }
        }
    }

    /**
     * Builds the amount page. The payment method is not bound here; the pay button later reads the
     * isAlipay field. The title only sets the heading.
     */
    private View TYUserInfoPay(boolean isAlipay, String title) {
        new UserInfoPayView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                userinfopayview = v;
                tysdk_back_ll = userinfopayview.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_back_ll.setOnClickListener(new mOnClickListener());

                btn_goto_pay = (Button) userinfopayview.findViewById(RUtils
                        .getId(getApplicationContext(), "btn_goto_pay"));
                btn_goto_pay.setOnClickListener(new mOnClickListener());
                tysdk_center_paytyb_ed = (EditText) userinfopayview
                        .findViewById(RUtils.getId(getApplicationContext(),
                                "tysdk_center_paytyb_ed"));
                TextView tysdk_center_user_views_title = (TextView) v
                        .findViewById(RUtils.getId(getApplicationContext(),
                                "tysdk_center_user_views_title"));
                tysdk_center_user_views_title.setText(title);
            }
        });
        return userinfopayview;
    }

    /**
     * Builds a page for the pay-detail url; its back row pops the page.
     */
    private View TYUserInfoPd(String url) {
        new UserInfoPayDView(url, this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                userinfopaydview = v;
                tysdk_back_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_back_ll.setOnClickListener(new mOnClickListener());
            }
        });
        return userinfopaydview;
    }

    /**
     * Builds a page for the order url; its back row pops the page.
     */
    private View TYUserinfoOder(String url) {
        new UserInfoOderView(url, this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                userinfooderview = v;
                tysdk_back_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_back_ll.setOnClickListener(new mOnClickListener());

            }
        });
        return userinfooderview;
    }

    /**
     * Builds the password page directly from UserPWGSetView without a callback. A successful
     * change shows a toast and pops the page.
     */
    private View TYUserInfoCgPs(String url) {
        UserPWGSetView userPWGSetView = new UserPWGSetView(this);
        View view = userPWGSetView.getView();
        userPWGSetView.setOnPWGSetSuccess(new UserPWGSetView.OnPWGSetSuccess() {
            @Override
            public void onSuccess() {
                TS.TYshowShort(TYFloatActivity.this, "密码修改成功");
                popViewFromStack();
            }
        });
        userinfocgpassview = view;
        tysdk_back_ll = view.findViewById(RUtils.getId(
                getApplicationContext(), "tysdk_back_ll"));
        tysdk_back_ll.setOnClickListener(new mOnClickListener());
        return userinfocgpassview;
    }

    /**
     * Builds the page that asks for a phone number and a code. Its send and next buttons are
     * handled in the last branch of mOnclickEvent.
     */
    private View TYSetingCGp() {
        new TYSdkSetingCGpView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                setingcgpview = v;
                // Each code page gets a new 120 second countdown that ticks once a second; the
                // previous page's countdown is cancelled. sendcode starts it.
                if (timecount != null) timecount.cancel();
                timecount = new TimeCount(120000, 1000);
                tysdk_seting_cgp_p_ed = (EditText) v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_seting_cgp_p_ed"));
                tysdk_seting_cg_code_ed = (EditText) v.findViewById(RUtils
                        .getId(getApplicationContext(), "tysdk_seting_cg_code_ed"));
                tysdk_seting_my_send = (Button) v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_seting_my_send"));
                tysdk_cg_next_but = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_cg_next_but"));
                tysdk_back_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_seting_my_send.setOnClickListener(new mOnClickListener());
                tysdk_cg_next_but.setOnClickListener(new mOnClickListener());
                tysdk_back_ll.setOnClickListener(new mOnClickListener());
            }
        });
        return setingcgpview;
    }

    /**
     * Builds the confirm page where the new pay password is typed twice; its confirm button leads
     * to changepass.
     */
    private View TYSetingCGpSure() {
        new TYSdkSetingCGpSureView(this, new AcCallView() {

            @Override
            public void ContentView(View v) {
                setingcgpsureview = v;
                tysdk_back_ll = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_back_ll"));
                tysdk_seting_newpass_ed = (EditText) v.findViewById(RUtils
                        .getId(getApplicationContext(), "tysdk_seting_newpass_ed"));
                tysdk_seting_pass_ed = (EditText) v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_seting_pass_ed"));
                tysdk_seting_sure_but = v.findViewById(RUtils.getId(
                        getApplicationContext(), "tysdk_seting_sure_but"));
                tysdk_seting_sure_but.setOnClickListener(new mOnClickListener());
                tysdk_back_ll.setOnClickListener(new mOnClickListener());
            }
        });
        return setingcgpsureview;
    }

    /**
     * Builds the phone binding page through TYSdkSetingCGpView's other constructor, which handles
     * its own form. Back pops the page, and a successful bind shows a toast and pops it.
     */
    private View TYSettingBindPhone() {

        TYSdkSetingCGpView root = new TYSdkSetingCGpView(this);
        View view = root.getView();
        root.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popViewFromStack();
            }
        });
        root.setOnBindPhoneListener(new TYSdkSetingCGpView.OnBindPhoneListener() {
            @Override
            public void onBindSuccess() {
                TS.TYshowShort(TYFloatActivity.this,"绑定手机号码成功");
                popViewFromStack();
            }
        });
        return view;
    }

    /**
     * Returns false after recording the position, so the click listeners on the same views still
     * receive the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取拖动事件和点按事件的动作
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            popViewFromStack();
            return true;
        }
        // 记录触点在屏幕中的相对位置，供展开动画使用
        WindowManager wm = ((WindowManager) getSystemService(WINDOW_SERVICE));
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Example: a touch at raw x 540 on a 1080-pixel-wide screen stores x as 0.5. startAnim
        // later receives y first and then x.
        x = event.getRawX() / screenWidth;
        y = event.getRawY() / screenHeight;
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back pops one page instead of closing the activity.
        popViewFromStack();
    }

    /**
     * Main click dispatcher. It compares v.getId() with the id of each stored field, checking the
     * null case first so pages never built are skipped. Form buttons are tested first, then the
     * floating menu, then the center tabs, then the code-page buttons.
     */
    private void mOnclickEvent(View v) {
        if (tysdk_seting_sure_but != null
                && v.getId() == tysdk_seting_sure_but.getId()) {
            // Both fields must be filled and equal before changepass runs. For example, "1234" and
            // "1243" stop at the mismatch toast.
            String newpass = tysdk_seting_newpass_ed.getText().toString();
            String pass = tysdk_seting_pass_ed.getText().toString();
            if (StringUtils.isEmpty(newpass)) {
                TS.TYshowShort(getApplicationContext(), "请输入密码");
                return;
            }
            if (StringUtils.isEmpty(pass)) {
                TS.TYshowShort(getApplicationContext(), "请输入确认密码");
                return;
            }
            if (!pass.equals(newpass)) {
                TS.TYshowShort(getApplicationContext(), "两次输入密码不一致");
                return;
            }
            changepass(newpass);
        } else if (btn_goto_pay != null
                && v.getId() == btn_goto_pay.getId()) {
            // pass stays null unless tysdk_center_paytyb_ed_pass has been assigned, and GOPay
            // receives it as it is.
            if (tysdk_center_paytyb_ed!=null) {
                String money =tysdk_center_paytyb_ed.getText().toString();

                String pass =null;
                if (tysdk_center_paytyb_ed_pass!=null) {
                    pass=tysdk_center_paytyb_ed_pass.getText().toString();
                }

                GOPay(isAlipay, money, pass);
            }

        } else if (tysdk_center_userseting != null
                && v.getId() == tysdk_center_userseting.getId()) {
            TYUserInfo data = TYAppService.tyuserinfo;
            if (data != null) {
                // A value of 1 means a pay password already exists, and the settings page then
                // offers to change it.
                if (data.getHassetpaypassword() == 1) {
                    PushView2Stack(TYUserSetingView(true));
                }else {
                    PushView2Stack(TYUserSetingView(false));
                }
            }

        } else if (tysdk_setting_band_ph != null
                && v.getId() == tysdk_setting_band_ph.getId()) {
            PushView2Stack(TYSettingBindPhone());
        } else if (tysdk_setting_band_em != null
                && v.getId() == tysdk_setting_band_em.getId()) {
            TYUserInfo data = TYAppService.tyuserinfo;
            if (data != null) {
                String phone = data.getPhone();
                // The pay-password code page opens only when the user info has a phone number.
                if (StringUtils.isEmpty(phone)) {
                    TS.TYshowShort(getApplicationContext(), "请到用户中心绑定手机");
                } else {
                    PushView2Stack(TYSetingCGp());
                }

            }
        } else {
            // These two checks are separate ifs, so after GOWeb runs the click still continues
            // through the else-if chain below.
            if (tysdk_f_ll_kefu != null
                    && v.getId() == tysdk_f_ll_kefu.getId()) {
                GOWeb(4);
            }
            if (tysdk_f_ll_park != null
                    && v.getId() == tysdk_f_ll_park.getId()) {
                GOWeb(1);
            }
            // A back row closes only the top page.
            if (tysdk_back_ll != null
                    && v.getId() == tysdk_back_ll.getId()) {
                popViewFromStack();
            } else if (tysdk_float_to_paytyb_ll != null
                    && v.getId() == tysdk_float_to_paytyb_ll.getId()) {
                PushView2Stack(UserInfoPayTYbSelectView());
            } else if (tysdk_f_user_icon != null
                    && v.getId() == tysdk_f_user_icon.getId()) {
                // centerMenuItems needs at least four entries in tab order. Indices 0 to 3 match
                // the fragments in TYCenterView and the tab views tysdk_centerll_1 to
                // tysdk_centerll_4.
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    PushView2Stack(TYCenterView());
                    // resetTabs resets all four tabs to their unselected icon and gray text and
                    // hides the settings controls. It must run before the chosen tab is
                    // highlighted, or it would undo the highlight.
                    resetTabs();
                    // Only the user info tab shows the settings entry, which resetTabs has just
                    // hidden.
                    tysdk_center_setting_rl.setVisibility(View.VISIBLE);
                    tysdk_center_userseting.setVisibility(View.VISIBLE);
                    HttpUtils.onNetAcition(tysdk_center_im1, centerMenuItems.get(0).getImage());
                    tysdk_center_tv1.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(0);
                    Center.startAnim(y, x, this);
                }

            } else if (tysdk_f_ll_msg != null
                    && v.getId() == tysdk_f_ll_msg.getId() || tysdk_rl_usercenter != null
                    && v.getId() == tysdk_rl_usercenter.getId()) {
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    PushView2Stack(TYCenterView());
                    resetTabs();
                    HttpUtils.onNetAcition(tysdk_center_im2, centerMenuItems.get(1).getImage());
                    tysdk_center_tv2.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(1);
                    Center.startAnim(y, x, this);
                }

            } else if (tysdk_f_ll_shequ != null
                    && v.getId() == tysdk_f_ll_shequ.getId()) {
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {

                    PushView2Stack(TYCenterView());
                    resetTabs();
                    HttpUtils.onNetAcition(tysdk_center_im3, centerMenuItems.get(2).getImage());
                    tysdk_center_tv3.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(2);
                    Center.startAnim(y, x, this);
                }

            }else if (tysdk_f_ll_gift != null
                    && v.getId() == tysdk_f_ll_gift.getId()) {
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    PushView2Stack(TYCenterView());
                    resetTabs();
                    HttpUtils.onNetAcition(tysdk_center_im4, centerMenuItems.get(3).getImage());
                    tysdk_center_tv4.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(3);
                    Center.startAnim(y, x, this);
                }

            } else if (!RUtils.getonclick(v, (ViewGroup) gettop())) {
                popViewFromStack();

            } else if (tysdk_centerll_1 != null
                    && v.getId() == tysdk_centerll_1.getId()) {
                resetTabs();
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    HttpUtils.onNetAcition(tysdk_center_im1, centerMenuItems.get(0).getImage());
                    tysdk_center_tv1.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    tysdk_center_setting_rl.setVisibility(View.VISIBLE);
                    tysdk_center_userseting.setVisibility(View.VISIBLE);
                    controllerinstance.showFragment(0);
                }

            } else if (tysdk_centerll_2 != null
                    && v.getId() == tysdk_centerll_2.getId()) {
                resetTabs();
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    HttpUtils.onNetAcition(tysdk_center_im2, centerMenuItems.get(1).getImage());
                    tysdk_center_tv2.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(1);
                }
            } else if (tysdk_centerll_3 != null
                    && v.getId() == tysdk_centerll_3.getId()) {
                resetTabs();
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    HttpUtils.onNetAcition(tysdk_center_im3, centerMenuItems.get(2).getImage());
                    tysdk_center_tv3.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(2);
                }
            } else if (tysdk_centerll_4 != null
                    && v.getId() == tysdk_centerll_4.getId()) {
                resetTabs();
                if (centerMenuItems != null && centerMenuItems.size() >= 4) {
                    HttpUtils.onNetAcition(tysdk_center_im4, centerMenuItems.get(3).getImage());
                    tysdk_center_tv4.setTextColor(getResources().getColor(
                            RUtils.getColor(getApplicationContext(),
                                    "tysdk_text_black2")));
                    controllerinstance.showFragment(3);
                }
            } else {
                if (tysdk_seting_my_send != null
                        && v.getId() == tysdk_seting_my_send.getId()) {
                    // The resend button is disabled by the countdown while it runs, so a new code
                    // can be sent only after the countdown finishes.
                    String mobile = tysdk_seting_cgp_p_ed.getText().toString();
                    if (StringUtils.isEmpty(mobile)) {
                        TS.TYshowShort(getApplicationContext(), "请输入手机号");
                        return;
                    }
                    sendcode(mobile);
                }
                if (tysdk_cg_next_but != null
                        && v.getId() == tysdk_cg_next_but.getId()) {
                    String phone = tysdk_seting_cgp_p_ed.getText().toString();
                    String code = tysdk_seting_cg_code_ed.getText().toString();
                    if (StringUtils.isEmpty(phone)) {
                        TS.TYshowShort(getApplicationContext(), "请输入手机号");
                        return;
                    }
                    if (StringUtils.isEmpty(code)) {
                        TS.TYshowShort(getApplicationContext(), "请输入验证码");
                        return;
                    }
                    // The phone and code are stored for changepass, which uses them after the
                    // confirm page succeeds.
                    usermobile = phone;
                    mcode = code;
                    PushView2Stack(TYSetingCGpSure());

                }else if (mTrueNameParent!=null&&v.getId()==mTrueNameParent.getId()){
                    // Opens the real-name verification activity with the argument 0.
                    TYVerifyActivity.newInstance(this,0);
                }else if (!RUtils.getonclick(v, (ViewGroup) gettop())) {
                    popViewFromStack();

                }
            }
        }
    }

    /**
     * Asks the server to send an SMS code to the given phone using the shown template name.
     */
    private void sendcode(String mobile) {
        LoginUtil.getInstance(getApplicationContext()).SendMsg(mobile,"SMS_26055130", new NetCallBack() {
            private String msg;

            @Override
            public <T> void onInitSuccess(T result) {
                // The countdown starts only after the code was sent, so a failed send leaves the
                // button clickable.
                timecount.start();
                TS.TYshowShort(getApplicationContext(), "验证码发送成功");

            }

            @Override
            public <T> void onInitFail(T result) {
                if (result != null) {
                    OnetError error=(OnetError) result;
                    // When result is null, msg keeps its earlier value, which starts as null, and
                    // string concatenation then prints it as the text null.
                    msg=error.getMsg();
                }
                TS.TYshowShort(getApplicationContext(),
                        "验证码发送失败"+msg);

            }
        });
    }

    /**
     * Opens one entry of the init data's menu in TYSdkWebActivity. The list must have at least
     * five entries. Index 1 is used by the park item and index 4 by the service item; for example,
     * GOWeb(4) reads one_menu.get(4).
     */
    private void GOWeb(int postition) {
        TYSDKInitData data = TYAppService.tysdkinitdata;
        if (data != null) {
            List<TYMenu> one_menu = data.getOne_menu();
            if (one_menu != null && one_menu.size() >= 5) {
                TYMenu tyMenu = one_menu.get(postition);
                String title = tyMenu.getTitle();
                String url = tyMenu.getUrl();
                if (StringUtils.isEmpty(url)) {
                    // An entry without a url shows a not-yet-open toast instead of opening a page.
                    TS.TYshowShort(getApplicationContext(), "暂未开放");
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            TYSdkWebActivity.class);
                    // The intent is started from the application context, which is why it needs
                    // the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Validates the amount and starts the chosen payment. The result comes back through aliHandler
     * for Alipay or through onActivityResult for balance payment.
     */
    private void GOPay(boolean isAlipay, String money, String password) {
        if (StringUtils.isEmpty(money)) {
            TS.TYshowShort(getApplicationContext(), "请输入购买数量");
        } else {
            float amount;
            try {
                // Any text that Float accepts passes, including 0 or negative values; only empty
                // or unparsable text gets the toast.
                amount = Float.valueOf(money);
            } catch (NumberFormatException e) {
                TS.TYshowShort(getApplicationContext(), "请输入购买数量");
                return;
            }
            if (isAlipay) {
                // The visible overlay stays on top while Alipay runs. It is popped on failure, and
                // every handler outcome calls allViewfinish.
                PushView2Stack(PayTYbBlankView(true));
                AlipayTYBUtil.getInstance(this).aliPayTYB(amount, "宇币", "宇币", aliHandler,new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {

                    }

                    @Override
                    public <T> void onInitFail(T result) {
                        popViewFromStack();
                        TS.TYshowShort(getApplicationContext(), "支付失败");
                    }
                });
            } else {
                PushView2Stack(PayTYbBlankView(false));
                Intent intent = new Intent(this, TYSdkTYBPayActivity.class);
                intent.putExtra("amount", amount);
                intent.putExtra("ispaytyb", true);
                // The request code 0 here equals REQUEST_CODE_PICK_IMAGE, and the reply is
                // recognised by the result code YU_PAY_TYB.
                startActivityForResult(intent, 0);
                overridePendingTransition(RUtils.getAnim(
                        TYFloatActivity.this.getApplicationContext(),
                        "tysdk_pay_anim_in"), 0);
            }
        }

    }

    /**
     * Handles two kinds of reply: the balance payment activity's result and the web view's file
     * chooser. They are told apart by result code and request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check is separate from the if/else below. A 1009 reply is not RESULT_OK, so it also
        // answers any pending upload callback with null.
        if (resultCode == YU_PAY_TYB && data != null) {
            boolean issc = data.getBooleanExtra("issc", false);
            String msg = data.getStringExtra("msg");
            if (issc) {
                TS.TYshowShort(getApplicationContext(), "支付成功");
                allViewfinish();
            } else {
                TS.TYshowShort(getApplicationContext(), "支付失败" + msg);
                allViewfinish();
            }
        }
        // Any result other than RESULT_OK cancels both kinds of upload callback, so the web page
        // does not wait for a file forever.
        if (resultCode != RESULT_OK && tysdk_userinfo_progressweb != null) {
            if (tysdk_userinfo_progressweb.mUploadMsg != null) {
                tysdk_userinfo_progressweb.mUploadMsg.onReceiveValue(null);
                tysdk_userinfo_progressweb.mUploadMsg = null;
            }
            if (tysdk_userinfo_progressweb.mUploadMsg5Plus != null) {
                tysdk_userinfo_progressweb.mUploadMsg5Plus.onReceiveValue(null);
                tysdk_userinfo_progressweb.mUploadMsg5Plus = null;
            }
        } else if (tysdk_userinfo_progressweb != null
                && (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE)) {
            try {
                if (tysdk_userinfo_progressweb.mUploadMsg != null
                        || tysdk_userinfo_progressweb.mUploadMsg5Plus != null) {
                    // A callback gets the file when the resolved path names a file that exists;
                    // otherwise it is answered as a cancel, with null.
                    String sourcePath = ImageUtil.retrievePath(this,
                            tysdk_userinfo_progressweb.mSourceIntent, data);
                    if (!TextUtils.isEmpty(sourcePath)
                            && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        if (tysdk_userinfo_progressweb.mUploadMsg != null) {
                            tysdk_userinfo_progressweb.mUploadMsg
                                    .onReceiveValue(uri);
                            tysdk_userinfo_progressweb.mUploadMsg = null;
                        } else {
                            tysdk_userinfo_progressweb.mUploadMsg5Plus
                                    .onReceiveValue(new Uri[]{uri});
                            tysdk_userinfo_progressweb.mUploadMsg5Plus = null;
                        }
                    } else {
                        // Re-entering with RESULT_CANCELED takes the branch above and clears both
                        // callbacks.
                        onActivityResult(requestCode, RESULT_CANCELED, data);
                    }
                }
            } catch (Exception e) {
                // An exception is only printed, so any upload callback it interrupts is left
                // pending.
                e.printStackTrace();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the new pay password together with the phone and code saved from the code page. Both
     * outcomes pop two pages, the confirm page and the code page beneath it.
     */
    private void changepass(String paypassword) {
        CGPUtil.getInstance().ChangeUserPayPass(paypassword, usermobile, mcode,
                new NetCallBack() {
                    // Starts as an empty string, so a null failure result shows only the failure
                    // text.
                    private String msg = "";

                    @Override
                    public <T> void onInitSuccess(T result) {
                        TS.TYshowShort(getApplicationContext(), "设置成功");
                        popViewFromStack();
                        popViewFromStack();
                    }

                    @Override
                    public <T> void onInitFail(T result) {
                        if (result!=null) {
                            OnetError error=(OnetError) result;
                            msg=error.getMsg();
                        }
                        TS.TYshowShort(getApplicationContext(), "设置失败" + msg);
                        popViewFromStack();
                        popViewFromStack();
                    }
                });
    }


    /**
     * Receives Alipay results on the main thread. Every branch shows a toast and calls
     * allViewfinish, whether the payment succeeded, is pending or failed.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // The toasts show how the codes are read: "9000" means success, "8000" means
                    // the result is still being confirmed, and any other status means failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        TS.TYshowShort(getApplicationContext(), "支付成功");
                        allViewfinish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            TS.TYshowShort(getApplicationContext(), "支付结果确认中");
                            allViewfinish();
                        } else {
                            TS.TYshowShort(getApplicationContext(), "支付失败");
                            allViewfinish();
                        }
                    }
                }
                break;
                default:
                    TS.TYshowShort(getApplicationContext(), "支付取消或者支付过程供遇到的问题,中断了支付");
                    allViewfinish();
                    break;
            }
        }
    };

    /**
     * Shows the cached balance at once if there is one, then asks PayUtil to refresh it. On
     * success it reads TYAppService.usertyb again and shows it if that is non-null.
     */
    private void getTYB() {
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null) {
            setTYB(usertyb.toString());
        }
        PayUtil.getInstance(this).reTYB(new NetCallBack() {

            @Override
            public <T> void onInitSuccess(T result) {

                BigDecimal usertyb = TYAppService.usertyb;
                if (usertyb != null) {
                    setTYB(usertyb.toString());
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                if (result!=null) {
                    OnetError error=(OnetError) result;
                    String msg=error.getMsg();
                    // A failure with a null result shows no message.
                    TS.TYshowShort(TYFloatActivity.this, msg);
                }

            }
        });
    }

    /**
     * Makes the balance row of the floating menu visible and writes the text into it; it does
     * nothing before the menu exists.
     */
    private void setTYB(String balance) {

        if (floatview != null) {
            View tysdk_lll1 = floatview.findViewById(RUtils.getId(TYFloatActivity.this,
                    "tysdk_lll1"));
            TextView tysdk_float_tyb_yue = (TextView) floatview
                    .findViewById(RUtils.getId(TYFloatActivity.this,
                            "tysdk_float_tyb_yue"));
            tysdk_lll1.setVisibility(View.VISIBLE);
            tysdk_float_tyb_yue.setText(balance);
        }

    }

    /**
     * Drives the resend button of the code page, which is the current tysdk_seting_my_send, so
     * TYSetingCGp must have run before it starts.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tysdk_seting_my_send.setText("重新发送");
            tysdk_seting_my_send.setClickable(true);// 重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tysdk_seting_my_send.setClickable(false);// 防止重复点击
            // Integer division drops the remainder: with 45300 ms left the button reads 45秒.
            tysdk_seting_my_send.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Routes every click to mOnclickEvent; a new instance is made for each view, and the instances
     * carry no state of their own.
     */
    public class mOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mOnclickEvent(v);
        }
    }

    // 版本号点击次数，超过20次进入调试界面
    private int versionTapCount=0;
    /**
     * Counts taps on the version label of the settings page and opens the DevView page once dev
     * mode applies.
     */
    private View.OnClickListener debugClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ++versionTapCount;
            boolean dev = DevView.isDEV(TYFloatActivity.this);
            // versionTapCount is never reset, so the 21st tap on the version label turns dev mode
            // on. Once DevView.isDEV is true, every tap opens the dev page.
            if (versionTapCount>20||dev){
                // setDEV is called only while isDEV still returns false, so it runs on the 21st
                // tap and not on later taps.
                if (!dev){
                    DevView.setDEV(TYFloatActivity.this);
                }
                PushView2Stack(new DevView(TYFloatActivity.this).getView());
            }
        }
    };
}
