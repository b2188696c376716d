package com.sdk.tysdk.bean;

/**
 * Login or payment failure handed to the SDK's listeners: the server's error code and message.
 */
public class ErrorMsg {
    public int code;
    public String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
