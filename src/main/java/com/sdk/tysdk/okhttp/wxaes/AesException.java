/*
 * Checked wrapper around whatever AES.encrypt or AES.decrypt caught, kept as the cause.
 */
package com.sdk.tysdk.okhttp.wxaes;

public class AesException extends Exception {
    public AesException(Throwable cause) {
        super(cause);
    }
}
