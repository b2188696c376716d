// Stand-in for the aggregator runtime's user factory: builds the logged-in user under this stand-in's channel id.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class ISFOnlineUserHoloder {

    public static final String CHANNEL_ID = "stub-channel";

    public static SFOnlineUser createUser(Activity activity, String channelUserId, String userName, String token) {
        return new SFOnlineUser(CHANNEL_ID, channelUserId, userName, token);
    }
}
