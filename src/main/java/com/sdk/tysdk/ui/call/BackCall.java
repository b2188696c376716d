/*
 * Callback interface with a single no-argument method, back().
 */
package com.sdk.tysdk.ui.call;

public interface BackCall {

    public void back();

}
