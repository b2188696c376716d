/*
 * Generic callback whose T is chosen at each call, so implementations must accept a value of any
 * type.
 */
package com.sdk.tysdk.bean;

public interface SelectCallBack {
	public <T> void Select(T info);
}
