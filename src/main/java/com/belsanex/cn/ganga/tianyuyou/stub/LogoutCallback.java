/*
 * Adapts the SDK logout callback to the exit listener, reporting a completed exit with
 * onSDKExit(true); the ExiterImpl argument is accepted but not kept.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import com.sdk.tysdk.bean.UserLoginOutCallBack;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class LogoutCallback extends UserLoginOutCallBack {
    private final SFOnlineExitListener listener;

    LogoutCallback(ExiterImpl hostImpl, SFOnlineExitListener listener){
        this.listener = listener;
    }

    @Override
    public final void LoginOut() {
        if(listener!=null){
            listener.onSDKExit(true);
        }
    }
}
