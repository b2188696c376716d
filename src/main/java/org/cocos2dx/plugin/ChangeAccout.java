/*
 * Loads native library MyGame on class init; changeAccount runs native code.
 */
package org.cocos2dx.plugin;

public class ChangeAccout {

    static{
        System.loadLibrary("MyGame");
    }
    public static native void changeAccount();
}
