package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.utils.RUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import standin.SdkServer;

/**
 * Starts the program as a new user would: the SDK server's stand-in on a free loopback port, the
 * SDK pointed at it, the device online, AppActivity built, then waits for the SDK's init. Each
 * test class runs in its own JVM (surefire reuseForks=false), since the SDK keeps static state.
 */
public final class AppRun {
    public static SdkServer server;
    public static ActivityController<AppActivity> game;

    public static AppActivity start() throws Exception {
        server = new SdkServer();
        System.setProperty("tysdk.base.url", server.start(0));
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        game = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> TYAppService.isinitsc);
        return game.get();
    }

    /** Runs main-looper work until cond holds, waiting up to 10 s for threads and the server. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Lets pending requests answer: idles the main looper while the stand-in works. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the next activity the app started, checks its class and builds it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <V extends View> V view(Activity a, String id) {
        V v = a.getWindow().getDecorView().findViewById(RUtils.getId(a, id));
        assertNotNull(id, v);
        return v;
    }

    public static void type(Activity a, String id, String text) {
        AppRun.<EditText>view(a, id).setText(text);
    }

    public static void tap(Activity a, String id) throws Exception {
        view(a, id).performClick();
        settle();
    }
}
