// Stand-in for the aggregator runtime's exit interface of a channel adapter.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public interface IExiter {

    void exit(Activity hostActivity, SFOnlineExitListener listener);
}
