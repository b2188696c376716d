/*
 * Base for the SDK's activities that show one screen at a time from a stack of views: the top view
 * is the content view, pushing replaces it and popping restores the one below. Each instance
 * registers with ActivityTaskManager on create and unregisters on destroy. onStart clears
 * TYAppService.iscanshake and removes the float view. Popping the last view, or calling
 * allViewfinish, sets iscanshake again, shows the float view and finishes the activity.
 */
package com.sdk.tysdk.ui.ac;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.httputil.InitUtil;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.ActivityTaskManager;

import java.util.Stack;

class BaseActivity extends FragmentActivity {
	
	protected Stack<View> mStackView = new Stack<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // InitAllData runs in both onStart and onResume, so a fresh start runs it twice and every
        // return to the foreground runs it again.
        InitUtil.getInstance(getApplicationContext()).InitAllData();

        super.onStart();

        TYAppService.iscanshake = false;

        //关闭悬浮球的弹窗
        FloatViewImpl.getInstance(getApplicationContext()).removeFloat();
    }

    @Override
    protected void onResume() {
        InitUtil.getInstance(getApplicationContext()).InitAllData();

        super.onResume();
    }

    /**
     * 将view push 入栈，并显示在界面上
     */
    protected void PushView2Stack(View view) {
        // Focus moves from the old top view to the new one, and the old view stays on the stack
        // for a later pop.
        if (mStackView.size() > 0) {
            View old_view = mStackView.peek();
            old_view.clearFocus();
        }

        mStackView.push(view);

        setContentView(view);

        view.requestFocus();
    }

    /**
     * 获取栈顶view
     */
    protected View gettop() {
        View topView;
        if (mStackView.size() > 0) {
            topView = mStackView.get(mStackView.size() - 1);
        } else {
            topView = mStackView.get(0);
        }

        return topView;
    }

    /**
     * 从栈里弹出view 并显示在界面上
     */
    protected void popViewFromStack() {
        // The last view is never popped: it stays on the stack and the activity finishes instead.
        if (mStackView.size() > 1) {
            View view_old = mStackView.pop();
            view_old.clearFocus();
            View view = mStackView.peek();
            setContentView(view);
            view.requestFocus();
        } else {
            TYAppService.iscanshake = true;
            //重新显示出悬浮球
            FloatViewImpl.getInstance(getApplicationContext()).showFloat(this);
            finish();
        }
    }

    /**
     * 是否是最后的view,将view从stack 中弹出
     */
    protected boolean istop() {
        // Returns false after popping one view and true once only the bottom view is left, so
        // while(!istop()) unwinds the stack to its bottom view.
        if (mStackView.size() > 1) {
            View view_old = mStackView.pop();
            view_old.clearFocus();
            View view = mStackView.peek();
            setContentView(view);
            view.requestFocus();

            return false;

        } else {
            return true;
        }
    }

    protected void allViewfinish() {
        TYAppService.iscanshake = true;
        //重新显示出悬浮球
        FloatViewImpl.getInstance(getApplicationContext()).showFloat(this);
        finish();

    }

    /**
     * True with one view or an empty stack; nothing is popped.
     */
    public Boolean isTop() {
        if (mStackView.size() > 1)
            return false;
        else
            return true;
    }

}
