/*
 * Keeps one application-wide floating icon in a system overlay window, added only when a token is
 * present. The touch listener drags the icon, and on release Pullover snaps it to the nearer side
 * edge and queues a half-hide three seconds later. A tap without dragging opens TYFloatActivity,
 * and a shake toggles the icon through removeFloat and showFloat while TYAppService.iscanshake is
 * set. The window manager, layout params and layout are static, so create and removeFloat share
 * them across the singleton. Either the window manager or the layout being non-null blocks a
 * second add until removeFloat clears both.
 */
package com.sdk.tysdk.ui.buoy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.httputil.InitUtil;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.RUtils;
import com.ta.utdid2.android.utils.StringUtils;

/** 浮标容器 **/
public final class FloatViewImpl {

    protected static final String TAG = "FloatActivity";
    private final int MSG_HALF_HIDE = 1;
    private final int M_SHOW = 2;
    private static WindowManager.LayoutParams wmParams;
    private static WindowManager mWindowManager;
    private int upX;
    private int upY;
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    private boolean isleft = true;//判断悬浮窗在左或者右
    private static RelativeLayout mFloatLayout;
    private ImageView tysdk_show_sn;
    private ImageView mFloatView;
    private Context context;
    private ShakeListener shake = null;
    private static FloatViewImpl instance = null;
    /**
     * ishow records whether the icon is meant to be on screen, and the shake callback reads it to
     * choose between removing and showing.
     */
    private boolean ishow = false;

    private FloatViewImpl(Context context) {
        super();
        // Only the application context is kept, so the long-lived singleton refers to the
        // application rather than to the caller's context.
        this.context = context.getApplicationContext();
    }

    public static synchronized FloatViewImpl getInstance(Context context) {
        if (instance == null) {
            instance = new FloatViewImpl(context);
        }
        return instance;
    }

    public void create() {
        // When no token is set yet, initialization is run before rechecking, and if the token is
        // still empty right after that call the icon is not shown.
        if (StringUtils.isEmpty(TYAppService.token)) {
            InitUtil.getInstance(context).InitAllData();
        }
        if (StringUtils.isEmpty(TYAppService.token)) {
            LG.d(TAG, "浮标当前不允许显示302");
        } else {
            // Once the layout and window manager exist, repeated create calls add nothing.
            if (mFloatLayout == null && context != null && mWindowManager == null) {
                wmParams = new WindowManager.LayoutParams();
                mWindowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

                // Without the overlay permission the window falls back to a toast-type window
                // instead of a phone-type one.
                String packname = context.getPackageName();
                // 判断是否拥有悬浮窗权限
                boolean canDrawOverlays = context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, packname) == PackageManager.PERMISSION_GRANTED;

                // 设置悬浮窗的类型
                if (canDrawOverlays)
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                else
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;

                // 悬浮窗不获取焦点，窗口外的事件交给后面的窗口处理
                wmParams.format = PixelFormat.RGBA_8888;
                // Being neither touch-modal nor focusable lets touches outside the icon, and key
                // input, reach the app underneath.
                wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

                // 调整悬浮窗口至左上角
                wmParams.gravity = Gravity.LEFT | Gravity.TOP;
                // 以屏幕左上角为原点，设置x、y初始值
                wmParams.x = 0;
                wmParams.y = 0;

                // 设置悬浮窗口长宽数据
                wmParams.width = LayoutParams.WRAP_CONTENT;
                wmParams.height = LayoutParams.WRAP_CONTENT;
                // 获取浮动窗口视图所在布局
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mFloatLayout = (RelativeLayout) inflater.inflate(RUtils.getLayout(context,"tysdk_float_view"), null);

                tysdk_show_sn = (ImageView) mFloatLayout.findViewById(RUtils.getId(context,"tysdk_show_sn"));
                // When PreferencesUtils.getfolatnotice returns true, tysdk_show_sn is hidden
                // before the layout is added.
                if (PreferencesUtils.getfolatnotice(context)) {
                    tysdk_show_sn.setVisibility(View.GONE);
                }
                mWindowManager.addView(mFloatLayout, wmParams);

                // ishow is set only after addView, and before floatInit wires the touch and shake
                // listeners.
                ishow = true;
                floatInit();
            }
        }
    }

    //浮标初始化
    private void floatInit() {

        mFloatView = (ImageView) mFloatLayout.findViewById(RUtils.getId(context,"iv_float"));
        // Measuring with unspecified specs gives the icon its natural size, which the drag and
        // half-hide positions read through getMeasuredWidth/Height.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // upX and upY are still 0 here, so the float first snaps to the top-left and the
        // hide timer starts.
        Pullover();

        mFloatView.setOnTouchListener(new OnTouchListener() {
            /**
             * 拖动悬浮窗
             */
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                mFloatView.setImageResource(RUtils.getDrawable(context,"tysdk_floating_view_icon_norma"));
                wmParams.alpha = 10f;
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
                // Each event places the icon's centre under the finger, raised 25 extra pixels on
                // y, but the window only moves on a move past the threshold below.
                wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 25;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) (event.getRawX() - mFloatView.getMeasuredWidth() / 2);
                        downY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = (int) (event.getRawX() - mFloatView.getMeasuredWidth() / 2);
                        moveY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
                        // Moves within 20 pixels of the down point on both axes are treated as
                        // jitter; e.g. down x 100 and move x 115 leave the window in place, while
                        // move x 125 updates it.
                        if (Math.abs(downX - moveX) > 20 || Math.abs(downY - moveY) > 20) {
                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
                        upY = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2;
                        // Pullover runs on every release, including taps, so each release re-snaps
                        // the icon and restarts the half-hide timer.
                        Pullover();
                        // A release within 20 pixels returns false, so the event reaches the click
                        // listener and counts as a tap.
                        if (Math.abs(downX - upX) > 20 || Math.abs(downY - upY) > 20) {
                            return true;//拖动过则不触发点击
                        }
                        break;
                }
                return false;

            }
        });
        mFloatView.setOnClickListener(onclick);
        // The shake listener is made once per singleton, but its callback is set again each time
        // create adds the float.
        if (shake == null) {
            shake = new ShakeListener(context);
        }
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                // 摇一摇打开或关闭浮标
                if (TYAppService.iscanshake) {
                    if (ishow) {
                        removeFloat();
                    } else {
                        showFloat(context);
                    }

                }

            }
        });
    }

    // 界面点击事件
    private OnClickListener onclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mFloatView.getId()) {
                Intent intent = new Intent(context, TYFloatActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    };

    // 浮标贴边及隐藏动画
    private void Pullover() {
        if (mWindowManager != null) {

            // The snap side compares the last release x with half the display width; on a
            // 1080-wide screen upX 600 goes to x = 1080 (right) and upX 500 to x = 0 (left), while
            // y keeps the release height.
            int w = mWindowManager.getDefaultDisplay().getWidth();
            int h = mWindowManager.getDefaultDisplay().getHeight();
            wmParams.x = 0;
            wmParams.y = upY;
            isleft = true;
            if (upX > w / 2) {
                wmParams.x = w;
                isleft = false;
            }
            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
            // Dropping any pending half-hide first keeps only one in the queue, so the
            // three-second countdown restarts from the latest snap.
            hendler.removeMessages(MSG_HALF_HIDE);
            Message msg = hendler.obtainMessage(MSG_HALF_HIDE);
            hendler.sendMessageDelayed(msg, 3000);
        }
    }

    private Handler hendler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HALF_HIDE:

                    // This check makes a half-hide that fires after removeFloat do nothing.
                    if (mWindowManager != null) {

                        // Half-hiding pushes the icon half its width past the edge it was snapped
                        // to and swaps in that edge's image; e.g. a 100-pixel icon goes to x = −50
                        // on the left.
                        if (isleft) {
                            wmParams.x =
                                    -mFloatView.getMeasuredWidth() / 2;
                            mFloatView.setImageResource(RUtils.getDrawable(context,"tysdk_pull_left_"));
                        } else {
                            wmParams.x = mWindowManager.getDefaultDisplay().getWidth() + mFloatView.getMeasuredWidth() / 2;
                            mFloatView.setImageResource(RUtils.getDrawable(context,"tysdk_pull_right_"));

                        }
                        if (mWindowManager != null && mFloatLayout != null) {
                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        }
                    }
                    break;
                case M_SHOW:
                    break;
            }
        }
    };

    // 显示浮标容器
    public void showFloat(Context context) {
        if (context != null) {
            // The stored context is replaced only by a non-null one, again as its application
            // context.
            this.context = context.getApplicationContext();
        }
        create();
    }

    // 隐藏浮标容器
    public void removeFloat() {
        // The children are removed before the root leaves the window, and both statics are then
        // nulled so the next create builds a fresh window.
        ishow = false;
        if (mFloatLayout != null) {
            mFloatLayout.clearAnimation();
            mFloatLayout.removeAllViews();
        }
        if (mWindowManager != null) {
            mWindowManager.removeView(mFloatLayout);
        }
        mFloatLayout = null;
        mWindowManager = null;
    }

}
