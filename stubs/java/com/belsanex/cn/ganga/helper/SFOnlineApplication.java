// Stand-in for the aggregator runtime's Application: a plain Application for TheApp to extend.
package com.belsanex.cn.ganga.helper;

import android.app.Application;

public class SFOnlineApplication extends Application {
}
