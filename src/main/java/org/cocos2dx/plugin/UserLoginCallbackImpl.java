/*
 * No-op LoginWrapper.OnLoginResult, so callers override only the callbacks they need.
 */
package org.cocos2dx.plugin;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class UserLoginCallbackImpl implements LoginWrapper.OnLoginResult {
    @Override
    public void onSuccess(SFOnlineUser user) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onLogout(Object object) {

    }
}
