/*
 * Gson-filled role fields; getLevel turns the level text into a plain number string.
 */
package org.cocos2dx.plugin;

import android.text.TextUtils;

public class RoleInfo {

    String roleId;

    String roleName;

    String roleLevel;

    String zoneId;

    String zoneName;

    /**
     * e.g. "12级" gives "12"; null or empty gives "0".
     */
    public String getLevel() {
        if (TextUtils.isEmpty(roleLevel)) {
            return "0";
        }
        if (roleLevel.contains("级")) {
            return roleLevel.substring(0, roleLevel.length() - 1);
        }
        return roleLevel;
    }

}
