// Stand-in for the aggregator runtime's user (login) interface of a channel adapter.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {

    void login(Activity hostActivity, Object extraData);

    void logout(Activity hostActivity, Object extraData);

    void setUserListener(Activity hostActivity, SFOnlineLoginListener listener);
}
