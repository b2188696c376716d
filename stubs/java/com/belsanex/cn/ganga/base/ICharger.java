// Stand-in for the aggregator runtime's payment interface of a channel adapter.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {

    void pay(Context context, PayInfo payInfo);

    void charge(Context context, PayInfo payInfo);
}
