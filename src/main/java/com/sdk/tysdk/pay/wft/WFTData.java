package com.sdk.tysdk.pay.wft;

import java.io.Serializable;

/**
 * The WeChat order opened by usercenter.paygame (payway weixin), as handed to the SwiftPass
 * plugin. Filled from the server's payload by JsonUtil.
 */
public final class WFTData implements Serializable {

	private String payamount;
	private String token_id;
	private String order_no;

	public String getPayamount() {
		return payamount;
	}

	public String getToken_id() {
		return token_id;
	}

	public String getOrder_no() {
		return order_no;
	}

}
