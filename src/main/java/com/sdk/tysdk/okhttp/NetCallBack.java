/*
 * Callback interface with one success and one failure method, each generic per call.
 */
package com.sdk.tysdk.okhttp;

/**
 * 网络请求结果回调
 */
public interface NetCallBack {
    /**
     * Each caller chooses T, so implementations can treat the result only as Object.
     */
    public <T> void onInitSuccess(T requestResult);

    public <T> void onInitFail(T error);
}
