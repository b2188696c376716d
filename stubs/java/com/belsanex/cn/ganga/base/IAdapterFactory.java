// Stand-in for the aggregator runtime's adapter factory interface: the parts of a channel adapter.
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {

    ICharger charger();

    IActivityStub activityStub();

    IExiter exiter();

    IUserManager userManager();

    IExtend extend();
}
