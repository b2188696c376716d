/*
 * Serializable balance holder whose setter takes an int but stores it and returns it as a float.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class TYBRemain implements Serializable {
	private float remain;
	public void setRemain(int remain) {
		this.remain = remain;
	}

	public float getRemain() {
		return remain;
	}
}
