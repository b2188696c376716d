// Stand-in for the game engine's plugin layer: the user plugin interface the engine calls.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceUser {

    void configDeveloperInfo(Hashtable<String, String> developerInfo);

    void login();

    void logout();

    boolean isLogined();

    String getSessionID();

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();

    void submitRoleInfo(String roleInfoJson);

    void exit();
}
