/*
 * Exits by asking TYSDKManager to log out, and wraps the listener in a LogoutCallback so it hears
 * onSDKExit(true) once the SDK reports the logout.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import android.app.Activity;

import com.sdk.tysdk.TYSDKManager;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class ExiterImpl implements IExiter {

    @Override
    public final void exit(Activity hostActivity, SFOnlineExitListener listener) {
        TYSDKManager sdkManager = TYSDKManager.getInstance(hostActivity);
        sdkManager.LogOut(new LogoutCallback(this,listener));
    }

}
