/*
 * Serializable holder for the user id and token handed to loginSuccess.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public final class LogincallBack implements Serializable {
	public String mem_id;//用户id
	public String user_token;//用户token
}
