package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.sdk.tysdk.ui.ac.TYFloatActivity;
import com.sdk.tysdk.ui.ac.TYLoginActivity;
import com.sdk.tysdk.utils.RUtils;

import org.cocos2dx.plugin.UserEjie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 20: a shake hides or shows the float ball, only while no SDK screen is open. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    private long time = 1000;
    private float level = 20; // the first reading is 0: the phone at rest

    @Test
    public void shakeTogglesBall() throws Exception {
        AppActivity game = AppRun.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AppRun.server.addAccount("player03", "secret03").identity = "110101199001011234";
        new UserEjie(game).login();
        Activity login = AppRun.next(TYLoginActivity.class);
        AppRun.type(login, "et_username", "player03");
        AppRun.type(login, "et_pwd", "secret03");
        AppRun.tap(login, "btn_login");
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("UserWrapper").stream()
                .anyMatch(l -> l.msg.startsWith("onActionResult code=0")));
        assertNotNull(ball());
        shake();
        assertNotNull(ball());
        shake();
        assertNull(ball());
        shake();
        ball().performClick();
        TYFloatActivity menu = AppRun.next(TYFloatActivity.class);
        assertNull(ball());
        shake(); // while the SDK's menu is open the ball may not show
        assertNull(ball());
        menu.onBackPressed();
        AppRun.settle();
        assertNotNull(ball());
        shake();
        assertNull(ball());
    }

    /** One reading 100 ms after the last, 20 m/s² away from it on each axis (a jolt). */
    private void shake() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        time += 100;
        level = 20 - level;
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{level, level, level}).setTimestamp(time * 1000000).build());
        AppRun.settle();
    }

    private static View ball() {
        Context app = RuntimeEnvironment.getApplication();
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            View ball = w.findViewById(RUtils.getId(app, "iv_float"));
            if (ball != null) return ball;
        }
        return null;
    }
}
