/*
 * Serializable holder for one server reply, carrying an error object and a result object, each set
 * and read through plain accessors.
 */
package com.sdk.tysdk.okhttp.bean;

import java.io.Serializable;

public final class OnetBean implements Serializable{

	//服务器返回的错误信息
	private OnetError error;
	//服务返回的信息
	private OnetResult result;
	public OnetResult getResult() {
		return result;
	}
	public void setResult(OnetResult result) {
		this.result = result;
	}
	public void setError(OnetError erroe) {
		this.error = erroe;
	}
	public OnetError getError() {
		return error;
	}
	
}
