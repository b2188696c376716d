/*
 * Shows the user center's account panel: avatar, display name, two balances and four buttons.
 * onCreateView inflates the layout, and Mfindview finds the views, makes this fragment their click
 * listener and calls InitData. InitData first asks PayUtil to refresh both balances, then fills
 * the views from the values cached in TYAppService. The refresh callbacks re-read
 * TYAppService.usermoney and usertyb and set the text again. onClick sends the pay button to
 * OnclickPay and the other three buttons to OnclickOder, OnclickPayD and OnclickCgPs. Those three
 * receive the URLs at indexes 0, 1 and 2 of tymenuinfo's user info items.
 */
package com.sdk.tysdk.ui.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.okhttp.HttpUtils;
import com.sdk.tysdk.okhttp.NetCallBack;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.pay.PayUtil;
import com.sdk.tysdk.ui.BaseFragment;
import com.sdk.tysdk.ui.call.UserCenterOnclick;
import com.sdk.tysdk.ui.view.ImageViewPlus;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.TS;
import com.ta.utdid2.android.utils.StringUtils;

import java.math.BigDecimal;

public final class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private View tysdk_userinfo_pay, tysdk_userinfo_oder, tysdk_userinfo_paydata, tysdk_userinfo_changepass;

    /**
     * When null, all four buttons do nothing on click.
     */
    private UserCenterOnclick onclick;

    private ImageViewPlus tysdk_center_usercenter_icon;
    private TextView tysdk_usercenter_username;
    private TextView tysdk_center_usermoney;
    private TextView tysdk_center_usermoney_tyb;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    public void setUserCenterOnclick(UserCenterOnclick onclick) {
        this.onclick = onclick;
    }

    public UserInfoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(RUtils.getLayout(getActivity(),
                "tysdk_center_usercenter_fg_userinfo"), null);
        Mfindview();
        return rootView;
    }

    private void Mfindview() {
        if (rootView != null) {
            tysdk_userinfo_pay = rootView.findViewById(RUtils.getId(getActivity(),
                    "tysdk_userinfo_pay"));
            tysdk_userinfo_oder = rootView.findViewById(RUtils.getId(getActivity(),
                    "tysdk_userinfo_oder"));
            tysdk_userinfo_paydata = rootView.findViewById(RUtils.getId(getActivity(),
                    "tysdk_userinfo_paydata"));
            tysdk_userinfo_changepass = rootView.findViewById(RUtils.getId(getActivity(),
                    "tysdk_userinfo_changepass"));
            tysdk_center_usercenter_icon =
                    (ImageViewPlus) rootView.findViewById(
                            RUtils.getId(getActivity(), "tysdk_center_usercenter_icon"));
            tysdk_usercenter_username = (TextView)
                    rootView.findViewById(RUtils.getId(getActivity(), "tysdk_usercenter_username"));
            tysdk_center_usermoney = (TextView)
                    rootView.findViewById(RUtils.getId(getActivity(), "tysdk_center_usermoney"));

            tysdk_center_usermoney_tyb = (TextView)
                    rootView.findViewById(RUtils.getId(getActivity(), "tysdk_center_usermoney_tyb"));


            // All four ids must exist in the layout, since each found view gets a listener with no
            // null check.
            tysdk_userinfo_pay.setOnClickListener(this);
            tysdk_userinfo_oder.setOnClickListener(this);
            tysdk_userinfo_paydata.setOnClickListener(this);
            tysdk_userinfo_changepass.setOnClickListener(this);

            // Called after all views are found, because both the refresh callbacks and the cached
            // fill write to them.
            InitData();

        }


    }

    private void InitData() {

        // The refresh is requested before the cached values are drawn; for each amount, whichever
        // setText runs last decides what is shown.
        ReData();

        TYUserInfo userinfo = TYAppService.tyuserinfo;
        if (userinfo != null) {
            // The name falls back from nickname to username; if both are empty, the TextView keeps
            // the text from the layout.
            String nickname = userinfo.getNickname();
            if (!StringUtils.isEmpty(nickname)) {
                tysdk_usercenter_username.setText(nickname);
            } else {
                String username = userinfo.getUsername();
                if (!StringUtils.isEmpty(username)) {
                    tysdk_usercenter_username.setText(username);
                }
            }
            String avatar = userinfo.getAvatar();
            if (!StringUtils.isEmpty(avatar)) {
                // A non-empty avatar string is handed to HttpUtils.onNetAcition with the icon
                // view; otherwise the tysdk_center_usercenter_fg drawable is shown.
                HttpUtils.onNetAcition(tysdk_center_usercenter_icon, avatar);
            } else {

                tysdk_center_usercenter_icon.setImageResource(RUtils.getDrawable(getActivity()
                        , "tysdk_center_usercenter_fg"));
            }

        }
        BigDecimal usermoney = TYAppService.usermoney;
        if (usermoney != null) {
            // BigDecimal.toString keeps the stored scale, so 12.50 shows as 12.50, not 12.5.
            tysdk_center_usermoney.setText(usermoney.toString());
        }
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null) {
            tysdk_center_usermoney_tyb.setText(usertyb.toString());
        }

    }

    //刷新余额及tyb
    private void ReData() {

        // The success callback ignores result and re-reads TYAppService.usertyb, so it shows
        // whatever that field holds when the callback runs.
        PayUtil.getInstance(getActivity()).reTYB(new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                BigDecimal usertyb = TYAppService.usertyb;
                if (usertyb != null) {
                    tysdk_center_usermoney_tyb.setText(usertyb.toString());
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                // A non-null failure result is treated as an OnetError and its message is shown as
                // a short toast through TS; a null result shows nothing.
                if (result != null) {

                    OnetError error = (OnetError) result;
                    String msg = error.getMsg();
                    TS.TYshowShort(getActivity(), msg);

                }
            }
        });

        PayUtil.getInstance(getActivity()).ReUserMoney(new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {

                // As with tyb, the value comes from the static field rather than from result.
                BigDecimal usermoney = TYAppService.usermoney;
                if (usermoney != null) {
                    tysdk_center_usermoney.setText(usermoney.toString());
                }

            }

            @Override
            public <T> void onInitFail(T result) {
                if (result != null) {

                    OnetError error = (OnetError) result;
                    String msg = error.getMsg();
                    TS.TYshowShort(getActivity(), msg);

                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The views are matched by id, and the four checks are separate ifs; with distinct ids,
        // one click runs at most one branch.
        if (tysdk_userinfo_pay != null && v.getId() == tysdk_userinfo_pay.getId()) {
            //进入充值页面
            if (onclick != null) {
                // The pay button passes no URL and needs no menu data.
                onclick.OnclickPay();
            }

        }
        if (tysdk_userinfo_oder != null && v.getId() == tysdk_userinfo_oder.getId()) {
            TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
            if (tymenuinfo != null) {
                // At least three user info items are required before any index is used. With two
                // items, none of the three URL buttons reports anything, and getUserinfoitem()
                // must not return null.
                if (tymenuinfo.getUserinfoitem().size() >= 3) {
                    TYMenu tyMenu = tymenuinfo.getUserinfoitem().get(0);
                    String url = tyMenu.getUrl();
                    if (onclick != null) {
                        onclick.OnclickOder(url);
                    }
                }
            }

        }
        if (tysdk_userinfo_paydata != null && v.getId() == tysdk_userinfo_paydata.getId()) {
            TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
            if (tymenuinfo != null) {
                if (tymenuinfo.getUserinfoitem().size() >= 3) {
                    // Index 1 goes to OnclickPayD; index 0 above went to OnclickOder.
                    TYMenu tyMenu = tymenuinfo.getUserinfoitem().get(1);
                    String url = tyMenu.getUrl();
                    if (onclick != null) {
                        onclick.OnclickPayD(url);
                    }
                }
            }

        }
        if (tysdk_userinfo_changepass != null && v.getId() == tysdk_userinfo_changepass.getId()) {

            TYMenuInfo tymenuinfo = TYAppService.tymenuinfo;
            if (tymenuinfo != null) {
                if (tymenuinfo.getUserinfoitem().size() >= 3) {
                    // Index 2 goes to OnclickCgPs. The URL is passed on as stored, without the
                    // token path the web fragments append.
                    TYMenu tyMenu = tymenuinfo.getUserinfoitem().get(2);
                    String url = tyMenu.getUrl();
                    if (onclick != null) {
                        onclick.OnclickCgPs(url);
                    }
                }
            }




        }

    }
}
