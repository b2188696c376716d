package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.ac.TYLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;

/** Init says an update is out; the update screen opens and its button opens the package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {
    @Test
    public void updateScreen() throws Exception {
        // AppRun.start() waits for a finished init, which an update holds back; so only boot.
        SdkServer server = new SdkServer();
        String url = "http://127.0.0.1:1/game-2.0.apk";
        server.announceUpdate(url);
        AppRun.boot(server);
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppRun.waitForNext();
        assertFalse(TYAppService.isinitsc);

        TYLoginActivity screen = AppRun.next(TYLoginActivity.class);
        AppRun.tap(screen, "tysdk_up_but");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertTrue(screen.isFinishing());
    }
}
