package com.belsanex.cn.ganga.tianyuyou.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.tianyuyou.a.Config2;

public final class ExtendImpl implements IExtend {

    @Override
    public final void setRoleData(Context ctx, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {

	 	// The role id and the zone id are what ChargerImpl sends with each payment.
	 	Config2.getInstance().setServerId(zoneId);
	 	Config2.getInstance().setRoleId(roleId);
    }

	@Override
	public final void setData(Context ctx, String key, Object data) {
		
	}

}
