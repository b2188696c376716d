// Stand-in for the game engine's plugin layer: the engine that hears purchase results is native,
// so this logs the result code and message.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {

    public static void onPayResult(InterfaceIAP obj, int code, String msg) {
        Log.i("IAPWrapper", "onPayResult code=" + code + " msg=" + msg);
    }
}
