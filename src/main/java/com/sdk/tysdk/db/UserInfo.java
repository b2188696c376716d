package com.sdk.tysdk.db;

/**
 * An account as the login screens fill it in and as UserLoginInfodao keeps it (name and password).
 */
public class UserInfo {
    public String username;
    public String password;
    public String imeil;
    public String deviceinfo;
    public String agent;
}
