/*
 * Loads native library MyGame on class load and exposes one native call.
 */
package com.belnevio.mmochat;

public class ChangeAccout {

	static {
		System.loadLibrary("MyGame");
	}
	
	public static native void changeAccount();
	
}
