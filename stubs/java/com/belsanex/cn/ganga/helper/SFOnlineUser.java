// Stand-in for the aggregator runtime's logged-in user: channel id, channel user id, user name
// and token, as the adapter hands them to the game.
package com.belsanex.cn.ganga.helper;

public class SFOnlineUser {

    private final String channelId;
    private final String channelUserId;
    private final String userName;
    private final String token;

    public SFOnlineUser(String channelId, String channelUserId, String userName, String token) {
        this.channelId = channelId;
        this.channelUserId = channelUserId;
        this.userName = userName;
        this.token = token;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    /** Leaves the token out: callers write this to the log. */
    @Override
    public String toString() {
        return "SFOnlineUser{channelId=" + channelId + ", channelUserId=" + channelUserId
                + ", userName=" + userName + "}";
    }
}
