// Stand-in for the aggregator runtime's activity-lifecycle interface of a channel adapter.
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

public interface IActivityStub {

    void applicationInit(Activity hostActivity);

    void applicationDestroy(Activity hostActivity);

    void onCreate(Activity hostActivity);

    void onRestart(Activity hostActivity);

    void onResume(Activity hostActivity);

    void onPause(Activity hostActivity);

    void onStop(Activity hostActivity);

    void onDestroy(Activity hostActivity);

    void onActivityResult(Activity hostActivity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent data);
}
