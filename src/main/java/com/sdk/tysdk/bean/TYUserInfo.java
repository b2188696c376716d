/*
 * Holds one user's account details; being Serializable lets ACache write it to a file with
 * ObjectOutputStream. Phone is the only field with a setter, so every other field keeps the value
 * it was built with.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * Answer of user.getuserinfo, kept in TYAppService and ACache.
 */
public final class TYUserInfo implements Serializable {
    private int mem_id;
    private String username;
    private String nickname;
    private String avatar;
    private String phone;
    private String name;
    private String identity;
    /** 1 when a pay password is set. */
    private int hassetpaypassword;

    public int getMem_id() {
        return mem_id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public int getHassetpaypassword() {
        return hassetpaypassword;
    }
}
