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
import android.widget.GridView;
import android.widget.TextView;

import com.sdk.tysdk.TYAppService;
import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.ui.ac.TYSdkPayActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.IAPEjie;
import org.cocos2dx.plugin.LoginWrapper;
import org.cocos2dx.plugin.UserEjie;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import standin.SdkServer;

/**
 * Starts the program as a new user would: the SDK server's stand-in on a free loopback port, the
 * SDK pointed at it, the device online, AppActivity built, then waits for the SDK's init. Each
 * test class runs in its own JVM (surefire reuseForks=false), since the SDK keeps static state.
 * Also the steps many tests share: logging in on the login screen, the float ball and its menu, paying.
 */
public final class AppRun {
    public static SdkServer server;
    public static ActivityController<AppActivity> game;

    /** Starts s on loopback, points the SDK at it, puts the device online and builds AppActivity. */
    public static AppActivity boot(SdkServer s) throws Exception {
        server = s;
        System.setProperty("tysdk.base.url", server.start(0));
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        game = Robolectric.buildActivity(AppActivity.class).setup();
        return game.get();
    }

    /** boot() with a new server, then waits for the SDK's init. */
    public static AppActivity start() throws Exception {
        AppActivity a = boot(new SdkServer());
        waitFor(() -> TYAppService.isinitsc);
        return a;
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

    /** Waits until the app has started an activity (not yet taken by next()). */
    public static void waitForNext() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The view with this id in a, which must be there. */
    public static <V extends View> V view(Activity a, String id) {
        V v = a.getWindow().getDecorView().findViewById(RUtils.getId(a, id));
        assertNotNull(id, v);
        return v;
    }

    /** The text of the TextView with this id in a. */
    public static String text(Activity a, String id) {
        return AppRun.<TextView>view(a, id).getText().toString();
    }

    /** Types text into the EditText with this id in a. */
    public static void type(Activity a, String id, String text) {
        AppRun.<EditText>view(a, id).setText(text);
    }

    /** Taps the view with this id in a and lets the app answer. */
    public static void tap(Activity a, String id) throws Exception {
        view(a, id).performClick();
        settle();
    }

    /** Whether a line logged under tag starts with text. */
    public static boolean heard(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }

    /** Adds a stand-in account with an ID number, so that its login needs no real-name check. */
    public static SdkServer.Account account(String name, String pw) {
        SdkServer.Account a = server.addAccount(name, pw);
        a.identity = "110101199001011234";
        return a;
    }

    /** Asks user to log in and takes the SDK's login screen that opens. */
    public static TYLoginActivity loginScreen(UserEjie user) {
        user.login();
        return next(TYLoginActivity.class);
    }

    /** Types name and password on the login screen, taps 登录 and waits until the game is told code 0. */
    public static void signIn(Activity screen, String name, String pw) throws Exception {
        type(screen, "et_username", name);
        type(screen, "et_pwd", pw);
        tap(screen, "btn_login");
        waitFor(() -> LoginWrapper.isLogin() && heard("UserWrapper", "onActionResult code=0"));
    }

    /** Logs the account in through a new UserEjie and the login screen; returns the UserEjie. */
    public static UserEjie login(AppActivity game, SdkServer.Account account) throws Exception {
        UserEjie user = new UserEjie(game);
        signIn(loginScreen(user), account.username, account.password);
        return user;
    }

    /** The float ball's view among the windows, or null when none shows. */
    public static View floatBall() {
        Context app = RuntimeEnvironment.getApplication();
        for (View w : Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE)).getViews()) {
            View ball = w.findViewById(RUtils.getId(app, "iv_float"));
            if (ball != null) return ball;
        }
        return null;
    }

    /** Taps the float ball and takes the float menu it opens. */
    public static TYFloatActivity openMenu() {
        View ball = floatBall();
        assertNotNull("no float ball", ball);
        ball.performClick();
        return next(TYFloatActivity.class);
    }

    /** Opens the float menu, taps the user icon and lets the clock run millis for the user center. */
    public static TYFloatActivity openCenter(long millis) throws Exception {
        TYFloatActivity center = openMenu();
        tap(center, "tysdk_f_user_icon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return center;
    }

    /** Has the game buy orderInfo (the order's JSON) through IAPEjie and lets it answer. */
    public static void buy(AppActivity game, String orderInfo) throws Exception {
        Hashtable<String, String> info = new Hashtable<>();
        info.put("orderInfo", orderInfo);
        new IAPEjie(game).payForProduct(info);
        settle();
    }

    /** Takes the pay screen the game opened and lets it load its pay ways. */
    public static TYSdkPayActivity payScreen() throws Exception {
        TYSdkPayActivity screen = next(TYSdkPayActivity.class);
        settle();
        return screen;
    }

    /** Taps pay way i in a's pay-way grid and lets the screen answer. */
    public static void pick(Activity a, int i) throws Exception {
        GridView ways = view(a, "tysdk_gridView_pty_select");
        ways.performItemClick(ways.getChildAt(i), i, i);
        settle();
    }
}
