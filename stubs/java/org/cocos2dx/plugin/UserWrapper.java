// Stand-in for the game engine's plugin layer: the engine that hears user results is native, so
// this logs the result code and message.
package org.cocos2dx.plugin;

import android.util.Log;

public class UserWrapper {

    public static void onActionResult(InterfaceUser obj, int code, String msg) {
        Log.i("UserWrapper", "onActionResult code=" + code + " msg=" + msg);
    }
}
