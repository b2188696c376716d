package com.belsanex.cn.ganga.tianyuyou.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.tianyuyou.a.Config2;

public final class ExtendImpl implements IExtend {

    @Override
    public final void setRoleData(Context ctx, String roleName, String roleLevel, String gold, String serverId, String serverName) {

	 	// The role name is stored as the role id that ChargerImpl sends with each payment.
	 	Config2.getInstance().setServerId(serverId);
	 	Config2.getInstance().setRoleId(roleName);
    }

	@Override
	public final void setData(Context ctx, String key, Object data) {
		
	}

}
