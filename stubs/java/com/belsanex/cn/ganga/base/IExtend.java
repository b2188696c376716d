// Stand-in for the aggregator runtime's role-data interface of a channel adapter.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {

    void setRoleData(Context ctx, String roleId, String roleName, String roleLevel, String zoneId, String zoneName);

    void setData(Context ctx, String key, Object data);
}
