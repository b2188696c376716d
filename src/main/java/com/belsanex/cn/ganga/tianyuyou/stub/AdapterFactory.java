/*
 * Hands out the adapters for charging, activity lifecycle, exit, user management and extension
 * data. Each is created on first request, and this factory returns the same object after that.
 * Sharing one ChargerImpl matters, because it keeps the pending payment in its fields until the
 * SDK callback arrives.
 */
package com.belsanex.cn.ganga.tianyuyou.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {

	/**
	 * Each field stays null until its accessor first runs.
	 */
	private ExiterImpl exiterImpl;
	private UserManagerImpl userManagerImpl;
	private ActivityStubImpl activityStubImpl;
	private ChargerImpl chargerImpl;
	private ExtendImpl extend;
	@Override
	public ICharger charger() {
		if (chargerImpl == null) {
			chargerImpl = new ChargerImpl();
		}
		return chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {
		if (activityStubImpl == null) {
			activityStubImpl = new ActivityStubImpl();
		}
		return activityStubImpl;
	}

	@Override
	public IExiter exiter() {
		if (exiterImpl == null) {
			exiterImpl = new ExiterImpl();
		}
		return exiterImpl;
	}

	@Override
	public IUserManager userManager() {
		if (userManagerImpl == null) {
			userManagerImpl = new UserManagerImpl();
		}
		return userManagerImpl;
	}

	@Override
	public IExtend extend() {
		if (extend == null) {
			extend = new ExtendImpl();
		}
		return extend;
	}
}
