/*
 * Turns a raw server reply into one of several typed outcomes for subclasses. onResponse passes
 * the raw text to beforeParseJson and parses it into an OnetBean. It then calls at most one
 * outcome hook: dataNull, getTokenSuccess with the AES-decrypted result, parseError, or one of the
 * error hooks chosen by error code. afterParseJson runs last on every response, and onNetListener
 * is the caller-facing mirror of these hooks that HttpUtils forwards to.
 */
package com.sdk.tysdk.okhttp;

import com.sdk.tysdk.httputil.okhttp.callback.StringCallback;
import com.sdk.tysdk.okhttp.bean.OnetBean;
import com.sdk.tysdk.okhttp.bean.OnetError;
import com.sdk.tysdk.okhttp.bean.OnetResult;
import com.sdk.tysdk.okhttp.wxaes.AES;
import com.sdk.tysdk.okhttp.wxaes.AesException;

/**
 * 用于进行网络请求的结果解密,并判断是否有错误,也要处理.
 */
public abstract class TyyHttpCallBack extends StringCallback {


    @Override
    public void onResponse(String response, int id) {

        beforeParseJson(response);
        OnetBean tokenBean = JsonUtil.parseJsonToBean(response, OnetBean.class);
        if (tokenBean == null) {
            //数据为空
            dataNull();
        } else if (tokenBean.getError() == null && tokenBean.getResult() != null) {
            OnetResult result = tokenBean.getResult();
            try {
                String jsdata = AES.decrypt(result.getStringData());
                getTokenSuccess(jsdata);
            } catch (AesException e) {
                parseError();
                e.printStackTrace();
            }
        } else if (tokenBean.getResult() == null && tokenBean.getError() != null) {
            OnetError error = tokenBean.getError();
            // Code 99999 goes to needLoginOverdue, 88888 to interfaceOverdue and 99998 to
            // needBindPhone; every other code goes to getTokenError.
            switch (error.getCode()) {
                case 99999:
                    needLoginOverdue(error);
                    break;
                case 88888:
                    interfaceOverdue(error);
                    break;
                case 99998:
                    needBindPhone(error);
                    break;
                default:
                    getTokenError(tokenBean.getError());
                    break;
            }

        } else if ((tokenBean.getError() == null && tokenBean.getResult() == null)) {
            dataNull();
        }
        // Runs for every response, including a null bean, so implementations must accept null.
        afterParseJson(tokenBean);
    }


    protected abstract void beforeParseJson(String response);

    /**
     * 数据为空
     */
    protected abstract void dataNull();

    protected abstract void parseError();

    /**
     * 错误码 99999: 要求需要重新登录
     */
    protected abstract void needLoginOverdue(OnetError error);

    /**
     * 接口过期了
     *
     * @param error
     */
    protected abstract void interfaceOverdue(OnetError error);

    /**
     * 需要绑定手机
     */
    protected abstract void needBindPhone(OnetError error);


    /**
     * 返回解密后的 result 数据
     */
    protected abstract void getTokenSuccess(String jsonData);

    /**
     * 其他错误码
     */
    protected abstract void getTokenError(OnetError error);


    protected abstract void afterParseJson(OnetBean tokenBean);

    /**
     * Caller-side callbacks; HttpUtils maps each TyyHttpCallBack hook, and each transport failure,
     * onto one of these.
     */
    public interface onNetListener {

        void getError(OnetError error);

        void getNull();

        void parseError();

        void getSuccess(String jsonData);


        void needLoginOverdue(OnetError error);

        void interfaceOverdue(OnetError error);

        void needBindPhone(OnetError error);

        void afterParse(OnetBean tokenBean);
    }
}
