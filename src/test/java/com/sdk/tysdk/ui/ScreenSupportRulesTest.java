/*
 * Checks four SDK UI helpers under Robolectric, each test on its own: SwitchView's toggle on tap,
 * ShakeListener's shake detection from accelerometer events, FragmentController showing one
 * fragment and hiding the others, and SmartAdapter binding rows and reusing views. Sensor events
 * and fragment transactions are driven by hand through Robolectric shadows and
 * executePendingTransactions, so each assertion sees settled state.
 */
package com.sdk.tysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.tysdk.ui.buoy.ShakeListener;
import com.sdk.tysdk.utils.RUtils;
import com.sdk.tysdk.utils.SmartAdapter;
import com.sdk.tysdk.utils.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the SDK screens' support classes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSupportRulesTest {
    /**
     * Application context that every test builds its views and system services from.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void switchFlipsOnTapBeforeItsListenerReadsIt() {
        final SwitchView sw = new SwitchView(app, null);
        // Records the switch state as the listener sees it on each tap.
        final List<Boolean> seen = new ArrayList<Boolean>();
        sw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { seen.add(sw.isOpened()); }
        });
        sw.performClick();
        sw.performClick();
        // The first tap already reads true, so the switch flips before its click listener runs;
        // the second tap flips it back to false.
        assertEquals(Arrays.asList(true, false), seen);
    }

    @Test
    public void onlyAFastBigChangeIsAShake() {
        // An accelerometer is added before ShakeListener is built, so the listener has a sensor to
        // register with.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // One-element array so the anonymous listener can count into it.
        final int[] shakes = new int[1];
        new ShakeListener(app).setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() { shakes[0]++; }
        });
        // ms, x, y, z: rest, a small motion, a big one, a reading 50 ms later (skipped), the same again.
        float[][] readings = {{10000, 0, 0, 9.8f}, {10100, 1, 0, 9.8f}, {10200, 25, 20, 9.8f},
                {10250, -25, -20, 9.8f}, {10300, 25, 20, 9.8f}};
        // Running shake count after each reading: the small 1-unit move adds none, the jump to
        // (25, 20) adds one, the reading 50 ms later is skipped, and the last one matches the kept
        // reading at 10200 ms, so it adds none.
        int[] expected = {0, 0, 1, 1, 1};
        for (int i = 0; i < readings.length; i++) {
            float[] r = readings[i];
            // Event timestamps are in nanoseconds, so milliseconds are multiplied by 1,000,000;
            // 10000 ms becomes 10,000,000,000 ns.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setTimestamp((long) r[0] * 1000000L).setValues(new float[]{r[1], r[2], r[3]}).build());
            // Checked after every reading, so the test pins the exact reading that counts as the
            // shake.
            assertEquals("after reading " + i, expected[i], shakes[0]);
        }
    }

    @Test
    public void controllerShowsOneFragmentAndHidesTheOthers() {
        // setup() takes the activity through create, start and resume, so its fragment manager
        // accepts transactions.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<Fragment> tabs = new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment(), new Fragment()));
        FragmentController controller = new FragmentController(android.R.id.content, activity, tabs);
        // Transactions are committed asynchronously; executing them here makes the hidden flags
        // readable.
        activity.getSupportFragmentManager().executePendingTransactions();
        // After construction all three fragments are added and hidden, and none shows until
        // showFragment is called.
        assertTrue(tabs.get(0).isHidden() && tabs.get(1).isHidden() && tabs.get(2).isHidden());
        controller.showFragment(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        // showFragment(1) shows index 1 and keeps the others hidden.
        assertTrue(tabs.get(0).isHidden() && !tabs.get(1).isHidden() && tabs.get(2).isHidden());
        controller.showFragment(2);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(tabs.get(0).isHidden() && tabs.get(1).isHidden() && !tabs.get(2).isHidden());
        // A fragment that was shown and then hidden stays added, so switching changes only
        // visibility.
        assertTrue(tabs.get(1).isAdded());
    }

    @Test
    public void adapterBindsEachItemThroughConvertAndReusesRows() {
        // SDK resources are looked up by name at run time through RUtils rather than through
        // generated ids.
        final int name = RUtils.getId(app, "tv_username");
        // The anonymous subclass supplies convert, which the adapter calls for each row it hands
        // out.
        SmartAdapter<String> adapter = new SmartAdapter<String>(app, Arrays.asList("alice01", "bobby02"),
                RUtils.getLayout(app, "tysdk_pw_list_item")) {
            public void convert(ViewHolder helper, String item) {
                ((TextView) helper.getView(name)).setText(item);
            }
        };
        FrameLayout parent = new FrameLayout(app);
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals(2, adapter.getCount());
        assertEquals("alice01", ((TextView) row.findViewById(name)).getText().toString());
        // Passing the row back returns the same view, bound again with item 1.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("bobby02", ((TextView) row.findViewById(name)).getText().toString());
        // A null convertView again gives a new row rather than the earlier one.
        assertFalse(adapter.getView(0, null, parent) == row);
    }
}
