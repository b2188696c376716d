/*
 * Shows an account screen with logout, forum, gift and close buttons. The forum and gift buttons
 * push a web page view onto the inherited view stack, taking its title and URL from
 * TYAppService.tymenuinfo. The logout button stops TYAppService, clears the cache and closes the
 * tracked activities before calling the static callBack. onActivityResult hands a picked or
 * captured image to the web view's pending file-chooser callbacks.
 */
package com.sdk.tysdk.ui.ac;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.bean.TYMenu;
import com.sdk.tysdk.bean.TYMenuInfo;
import com.sdk.tysdk.bean.UserLoginOutCallBack;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.call.AcCallView;
import com.sdk.tysdk.ui.call.BackCall;
import com.sdk.tysdk.ui.view.OutGiftView;
import com.sdk.tysdk.ui.view.UserLogOutView;
import com.sdk.tysdk.utils.ActivityTaskManager;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.web.ImageUtil;

import java.io.File;
import java.util.List;

public final class TYSdkLogOutActivity extends BaseActivity {
    private ProgressWebView tysdk_web_progresswebview;
    private View tysdk_but_out;
    private View tysdk_out_im;
    private View tysdk_libao;
    private View tysdk_shequ;
    private View view;
    /**
     * Set by the caller; the logout button does nothing while it is null.
     */
    public static UserLoginOutCallBack callBack;
    private View outgiftview;
    /**
     * Request codes for picking and capturing an image; only these two are answered with a file
     * Uri.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2;

    /**
     * 切换帐号
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushView2Stack(TYLogOutView());

    }

    private View TYLogOutView() {
        new UserLogOutView(this, new AcCallView() {

            @Override
            public void ContentView(View view) {
                TYSdkLogOutActivity.this.view = view;

                tysdk_out_im = TYSdkLogOutActivity.this.view.findViewById(RUtils.getId(getApplicationContext(), "tysdk_out_im"));
                tysdk_but_out = TYSdkLogOutActivity.this.view.findViewById(RUtils.getId(getApplicationContext(), "tysdk_but_out"));
                tysdk_libao = TYSdkLogOutActivity.this.view.findViewById(RUtils.getId(getApplicationContext(), "tysdk_libao"));
                tysdk_shequ = TYSdkLogOutActivity.this.view.findViewById(RUtils.getId(getApplicationContext(), "tysdk_shequ"));

                tysdk_out_im.setOnClickListener(new mOnClickListener());
                tysdk_but_out.setOnClickListener(new mOnClickListener());
                tysdk_libao.setOnClickListener(new mOnClickListener());
                tysdk_shequ.setOnClickListener(new mOnClickListener());
            }
        });
        // Returns the view that the callback stored, which is null unless UserLogOutView calls
        // ContentView during construction.
        return view;
    }

    private View TYSdkOutGiftView(String url, String title) {
        new OutGiftView(url, title, this, new AcCallView() {
            @Override
            public void ContentView(View view) {
                TYSdkLogOutActivity.this.outgiftview = view;
                // Stored so onActivityResult can reach the web view's pending upload callbacks.
                tysdk_web_progresswebview = (ProgressWebView) outgiftview.findViewById(RUtils.getId(getApplicationContext(), "tysdk_web_progresswebview"));
            }
        }, new BackCall() {
            @Override
            public void back() {
                // The page's back action pops it, which returns to the account view.
                popViewFromStack();
            }
        });
        return outgiftview;
    }

    /**
     * 设置activity的onclick事件
     *
     */
    class mOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 论坛跳转
            if (tysdk_shequ != null
                    && v.getId() == tysdk_shequ.getId()) {
                TYMenuInfo menuinfo = TYAppService.tymenuinfo;
                if (menuinfo == null) {
                    return;
                }
                List<TYMenu> centeritem = menuinfo.getCenteritem();
                // At least four menu items are needed: index 2 feeds the forum button and index 3
                // the gift button.
                if (centeritem != null && centeritem.size() >= 4) {
                    TYMenu tyMenu = centeritem.get(2);
                    String title = tyMenu.getTitle();
                    String url = tyMenu.getUrl();
                    PushView2Stack(TYSdkOutGiftView(url, title));
                }
            }
            //注销帐号回调
            if (tysdk_but_out != null
                    && v.getId() == tysdk_but_out.getId()) {
                // The order is: stop TYAppService, clear ACache, pop the account view (when it is
                // alone on the stack this shows the float view and finishes), close all tracked
                // activities, finish, and only then call callBack.LoginOut.
                if (callBack != null) {
                	Intent intent = new Intent(TYSdkLogOutActivity.this,TYAppService.class);
                	stopService(intent);
                	ACache.get(TYSdkLogOutActivity.this).clear();
                    popViewFromStack();
                    ActivityTaskManager.getInstance().closeAllActivity();
                    finish();
                    callBack.LoginOut();
                }
            }

            //网页跳转(礼包)
            if (tysdk_libao != null
                    && v.getId() == tysdk_libao.getId()) {
                TYMenuInfo menuinfo = TYAppService.tymenuinfo;
                if (menuinfo == null) {
                    return;
                }
                List<TYMenu> centeritem = menuinfo.getCenteritem();
                if (centeritem != null && centeritem.size() >= 4) {
                    TYMenu tyMenu = centeritem.get(3);
                    String title = tyMenu.getTitle();
                    String url = tyMenu.getUrl();
                    PushView2Stack(TYSdkOutGiftView(url, title));
                }
            }

            if (tysdk_out_im != null
                    && v.getId() == tysdk_out_im.getId()) {
                // Close pops one view, or finishes the activity when the account view is the only
                // one left.
                popViewFromStack();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // System back pops one view instead of finishing; once the last view is popped, the
        // activity finishes and the float view is shown again.
        popViewFromStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK, whatever the request, answers both pending callbacks with null
        // and clears them.
        if (resultCode != Activity.RESULT_OK) {
            if (tysdk_web_progresswebview.mUploadMsg != null) {
                tysdk_web_progresswebview.mUploadMsg.onReceiveValue(null);
                tysdk_web_progresswebview.mUploadMsg = null;
            }

            if (tysdk_web_progresswebview.mUploadMsg5Plus != null) {
                tysdk_web_progresswebview.mUploadMsg5Plus.onReceiveValue(null);
                tysdk_web_progresswebview.mUploadMsg5Plus = null;
            }
            return;
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE
                || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            try {
                // If neither callback is pending, nothing is waiting for a file, so the result is
                // dropped.
                if (tysdk_web_progresswebview.mUploadMsg == null && tysdk_web_progresswebview.mUploadMsg5Plus == null) {
                    return;
                }

                // The path comes from ImageUtil.retrievePath, which gets both the intent kept on
                // the web view when the chooser opened and the returned data.
                String sourcePath = ImageUtil.retrievePath(this, tysdk_web_progresswebview.mSourceIntent, intent);

                // Without a path or an existing file, the callbacks are answered as a cancel,
                // with null.
                if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                    onActivityResult(requestCode, Activity.RESULT_CANCELED, intent);
                    return;
                }

                final Uri uri = Uri.fromFile(new File(sourcePath));

                // The single-Uri callback takes precedence; otherwise the other callback receives
                // a one-element array. Each is nulled after use so it fires only once.
                if (tysdk_web_progresswebview.mUploadMsg != null) {
                    tysdk_web_progresswebview.mUploadMsg.onReceiveValue(uri);
                    tysdk_web_progresswebview.mUploadMsg = null;
                } else {
                    tysdk_web_progresswebview.mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                    tysdk_web_progresswebview.mUploadMsg5Plus = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other request codes fall through to FragmentActivity's handling.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
