/*
 * Status codes given to onStatusChanged; TYSDKManager's listener acts on INIT_SUSS and
 * INIT_NEED_UPDATE and ignores INIT_FAIL.
 */
package com.sdk.tysdk.bean;

public interface InitSDKNetListener {
    /**初始化成功*/
    public static final int INIT_SUSS=1;
    /**需要更新*/
    public static final int INIT_NEED_UPDATE=2;
    /**初始化失败*/
    public static final int INIT_FAIL=3;


    /**
     * sdk初始化结果返回
     */
    public void onStatusChanged(int status);
}
