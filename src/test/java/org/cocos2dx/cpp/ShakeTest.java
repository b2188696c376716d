package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.sdk.tysdk.ui.ac.TYFloatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A shake hides or shows the float ball, only while no SDK screen is open. */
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
        AppRun.login(game, AppRun.account("player03", "secret03"));
        assertNotNull(AppRun.floatBall());
        shake();
        assertNotNull(AppRun.floatBall());
        shake();
        assertNull(AppRun.floatBall());
        shake();
        TYFloatActivity menu = AppRun.openMenu();
        assertNull(AppRun.floatBall());
        shake(); // while the SDK's menu is open the ball may not show
        assertNull(AppRun.floatBall());
        menu.onBackPressed();
        AppRun.settle();
        assertNotNull(AppRun.floatBall());
        shake();
        assertNull(AppRun.floatBall());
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
}
