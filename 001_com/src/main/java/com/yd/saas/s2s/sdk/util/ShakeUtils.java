/*
 * Detects a shake from accelerometer readings and reports it once. The constructor registers the
 * object with SensorManager right away, but events are ignored until setShow(true). Readings are
 * sampled at most every 100 ms, and the change in the x+y+z sum is scaled into a speed. A speed
 * above the threshold fires the callback with each axis times 100 (rounded) and vibrates for 500
 * ms. After that the isCallback latch blocks all further events, and destroy unregisters the
 * listener.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class ShakeUtils implements SensorEventListener {
    /**
     * Starts at 400 and is scaled by a positive sensitivity with a floor of 100. A sensitivity of
     * 2 gives 800, while 0.2 gives 80, which is raised to 100. Zero or negative sensitivity keeps
     * 400.
     */
    private double SHAKE_THRESHOLD = 400;
    private final Context mContext;
    private SensorManager senSensorManager;

    private Sensor senAccelerometer;

    private long lastUpdate = 0;
    private float last_x, last_y, last_z;
    private boolean isCallback = false;
    private boolean mIsShow = false;
    private ShakeSuccess mSuccess;

    public interface ShakeSuccess {
        void onSuccess(int f, int f2, int f3);
    }

    public ShakeUtils(Context context, ShakeSuccess listener, double sensitivity) {
        mSuccess = listener;
        mContext = context;
        senSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (sensitivity > 0) {
            SHAKE_THRESHOLD *= sensitivity;
            if (SHAKE_THRESHOLD < 100) {
                SHAKE_THRESHOLD = 100;
            }
        }
    }

    /**
     * The wrapper lambda drops the callback when listener is null, instead of failing when a shake
     * fires.
     */
    public static ShakeUtils bindShake(Context context, double sensitivity, ShakeSuccess listener) {
        return new ShakeUtils(context, (f, y, z) -> {
            if (listener != null) {
                listener.onSuccess(f, y, z);
            }
        }, sensitivity);
    }

    public void destroy() {
        // Clearing the callback and unregistering stops further sensor events from reaching this
        // object.
        mSuccess = null;
        if (senSensorManager != null) {
            senSensorManager.unregisterListener(this);
            senSensorManager = null;
        }
        if (senAccelerometer != null) {
            senAccelerometer = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Once a shake has fired, every later event is ignored; no shown code resets the latch.
        if (isCallback) {
            return;
        }
        Sensor mySensor = event.sensor;
        if (!mIsShow) {
            return;
        }
        // 仅处理加速度传感器
        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            long curTime = System.currentTimeMillis();
            // 每100毫秒检测一次
            long diffTime = (curTime - lastUpdate);
            // The first event sees lastUpdate 0, so diffTime is huge and the speed is near zero.
            // That event only seeds last_x, last_y and last_z.
            if (diffTime > 100) {
                lastUpdate = curTime;

                // Example: the sum moves from 9.8 to 15.8 over 120 ms, giving 6/120*10000 = 500,
                // which exceeds the default 400.
                float speed = (Math.abs(x + y + z - last_x - last_y - last_z) / diffTime) * 10000;
                // 当摇晃速度达到预设定值时，确定为摇一摇成功
                if (speed > SHAKE_THRESHOLD) {
                    if (mIsShow) {
                        isCallback = true;
                        mSuccess.onSuccess(Math.round(x * 100), Math.round(y * 100), Math
                                .round(z * 100));
                        // 震动提示
                        try {
                            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(500);
                        } catch (Throwable e) {

                        }
                    }
                }
                // Baselines update only on sampled events, so the next speed is measured against
                // the last sample taken 100 ms or more earlier.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }

    public void setShow(boolean isshow) {
        mIsShow = isshow;
    }
}
