/*
 * Starts SDK login and relays the results to the one listener set by setUserListener. login hands
 * the SDK a LoginCallback, which calls onLoginSuccess or onLoginFailed here. Each relay does
 * nothing while no listener is set. logout doesn't contact the SDK; it only reports the logout,
 * since ExiterImpl.exit performs the SDK logout.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import android.app.Activity;

import com.sdk.tysdk.TYSDKManager;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManagerImpl implements IUserManager, SFOnlineLoginListener {

    /**
     * Null until setUserListener runs, then replaced by each later call.
     */
    private SFOnlineLoginListener loginListener;

    @Override
    public final void login(Activity hostActivity, Object extraData) {
        TYSDKManager manager = TYSDKManager.getInstance(hostActivity);
        manager.Login(new LoginCallback(this,hostActivity,extraData));
    }

    @Override
    public final void logout(Activity hostActivity, Object extraData) {
        if (loginListener != null) {
            loginListener.onLogout(extraData);
        }
    }

    @Override
    public final void setUserListener(Activity hostActivity, SFOnlineLoginListener listener) {
        this.loginListener = listener;
    }

    @Override
    public final void onLogout(Object extraData) {
        if (loginListener != null) {
            loginListener.onLogout(extraData);
        }
    }

    @Override
    public final void onLoginSuccess(SFOnlineUser user, Object extraData) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(user, extraData);
        }
    }

    @Override
    public final void onLoginFailed(String message, Object extraData) {
        if (loginListener != null) {
            loginListener.onLoginFailed(message, extraData);
        }
    }
}
