package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. Both D and E write at debug priority; a null message is
 * written as "null".
 */
public class LogUtil {

    public static final boolean isDebug = true;

    public static void D(String TAG,String msg){
       Log.d(TAG,String.valueOf(msg));
    }

    public static void E(String TAG,String msg){
        Log.d(TAG,String.valueOf(msg));
    }
}
