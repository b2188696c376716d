// Stand-in for the aggregator runtime's login listener: what the game hears about login.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {

    void onLoginSuccess(SFOnlineUser user, Object extraData);

    void onLoginFailed(String message, Object extraData);

    void onLogout(Object extraData);
}
