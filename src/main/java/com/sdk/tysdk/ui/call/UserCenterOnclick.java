/*
 * Receives UserInfoFragment's button clicks; three of its methods also receive a menu URL.
 */
package com.sdk.tysdk.ui.call;

public interface UserCenterOnclick {

    public void OnclickPay();

    public void OnclickOder(String url);

    public void OnclickPayD(String url);

    public void OnclickCgPs(String url);

}
