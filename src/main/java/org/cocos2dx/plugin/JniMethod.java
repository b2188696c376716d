/*
 * Loads native library MyGame on class init and declares instance native method changeAccout.
 */
package org.cocos2dx.plugin;

public class JniMethod {

    static{
        System.loadLibrary("MyGame");
    }

    public native void changeAccout();
}
