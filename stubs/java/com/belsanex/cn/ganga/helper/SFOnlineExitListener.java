// Stand-in for the aggregator runtime's exit listener: told when the channel's exit has run.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {

    void onSDKExit(boolean result);
}
