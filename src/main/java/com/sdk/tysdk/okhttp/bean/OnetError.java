/*
 * Carries the server's error code and message. Only msg has a setter, so the code stays as parsed
 * while the text can be replaced.
 */
package com.sdk.tysdk.okhttp.bean;

import java.io.Serializable;

/**
 * The server's error: code and message.
 */
public final class OnetError implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
