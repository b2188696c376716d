package com.sdk.tysdk.okhttp.bean;

import java.io.Serializable;

/**
 * The server's result: its data is the AES-encrypted payload.
 */
public final class OnetResult implements Serializable {
    private String data;

    public String getStringData() {
        return data;
    }
}
