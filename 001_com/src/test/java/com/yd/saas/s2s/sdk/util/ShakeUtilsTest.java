package com.yd.saas.s2s.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The shake detection under the shake views (threshold 400 x sensitivity). */
@RunWith(RobolectricTestRunner.class)
public class ShakeUtilsTest {
    private final List<String> shakes = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /** a reading 200 ms later: the speed is |delta of x + y + z| / 200 ms * 10000 = 50 * x */
    private void move(float x) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(System.nanoTime()).setValues(new float[]{x, 0, 0}).build());
    }

    @Test
    public void shakeAboveThresholdCallsBackOnceOnlyWhileShown() {
        ShakeUtils first = ShakeUtils.bindShake(context, 0.5, (x, y, z) -> shakes.add("first " + x));
        ShakeUtils second = ShakeUtils.bindShake(context, 0.5, (x, y, z) -> shakes.add("second " + x));
        first.setShow(true);
        move(0);
        move(3);   // speed 150: below 400 * 0.5
        assertEquals("[]", shakes.toString());
        second.setShow(true);
        move(0);   // speed 150 again, still below the second view's threshold
        move(50);  // speed 2500: above it however long the wait took
        move(0);
        assertEquals(2, shakes.size());
        assertTrue(shakes.containsAll(List.of("first 5000", "second 5000")));
        first.destroy();
        second.destroy();
    }
}
