/*
 * CommunityFragment and MsgFragment pass a tapped link's URL and their menu title here.
 */
package com.sdk.tysdk.ui.call;

public interface WebCall {

    public void Swebcall(String url, String data);

}
