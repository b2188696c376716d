/*
 * Logout callback; LogOut stores it on TYSdkLogOutActivity and replaces any earlier one.
 */
package com.sdk.tysdk.bean;

public abstract class UserLoginOutCallBack {
    public abstract void LoginOut();
}
