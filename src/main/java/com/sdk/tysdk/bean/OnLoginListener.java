/*
 * Login result callback; TYSDKManager.Login stores it on TYLoginActivity before opening that
 * screen.
 */
package com.sdk.tysdk.bean;

/**
 * 本类用于 登录接口
 */
public interface OnLoginListener {
    public void loginSuccess(LogincallBack logincallBack);

    public void loginError(ErrorMsg errorMsg);
}
