/*
 * Serializable pair of BigDecimal amounts, tyb and rmb, each null until its setter is called.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public final class TYPayData implements Serializable {

	private BigDecimal tyb;
	private BigDecimal rmb;

	public BigDecimal getTyb() {
		return tyb;
	}

	public void setTyb(BigDecimal tyb) {
		this.tyb = tyb;
	}

	public BigDecimal getRmb() {
		return rmb;
	}

	public void setRmb(BigDecimal rmb) {
		this.rmb = rmb;
	}

}
