package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.ac.TYLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.SdkServer;

/** Job 17: init says an update is out; the update screen opens and its button opens the package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {
    @Test
    public void updateScreen() throws Exception {
        // AppRun.start() waits for a finished init, which an update holds back; so start here.
        AppRun.server = new SdkServer();
        String url = "http://127.0.0.1:1/game-2.0.apk";
        AppRun.server.announceUpdate(url);
        System.setProperty("tysdk.base.url", AppRun.server.start(0));
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppRun.game = Robolectric.buildActivity(AppActivity.class).setup();
        AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(TYAppService.isinitsc);

        TYLoginActivity screen = AppRun.next(TYLoginActivity.class);
        AppRun.tap(screen, "tysdk_up_but");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertTrue(screen.isFinishing());
    }
}
