package com.cyberfend.cyfsecurity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import app.device.CryptoChallenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects motion-sensor readings while an activity of the app is visible, and keeps the collector's
 * {@link CYFManager}.
 */
public class CYFMonitor {
    private static final int MAX_READINGS = 128;
    private static final int[] SENSOR_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE};
    private static final CYFManager manager = new CYFManager();
    private static final List<String> readings = new ArrayList<>();
    private static volatile boolean activityVisible;
    private static SensorManager sensorManager;
    private static Activity collectingActivity;

    private static final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            StringBuilder sb = new StringBuilder().append(event.sensor.getType()).append(':')
                    .append(SystemClock.uptimeMillis());
            for (float value : event.values) sb.append(':').append(value);
            synchronized (readings) {
                if (readings.size() == MAX_READINGS) readings.remove(0);
                readings.add(sb.toString());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static CYFManager getManager() {
        return manager;
    }

    /** Sets the base URL of the server that checks the crypto challenge of a challenge action. */
    public static void setChallengeUrl(String url) {
        CryptoChallenger.getInstance().setBaseUrl(url);
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void setActivityVisible(boolean visible) {
        activityVisible = visible;
    }

    /** Registers for the motion sensors the device has, on behalf of the activity. */
    public static synchronized void _startCollectingSensorData(Activity activity) {
        _stopCollectingSensorData();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensors == null) return;
        for (int type : SENSOR_TYPES) {
            Sensor sensor = sensors.getDefaultSensor(type);
            if (sensor != null) sensors.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        sensorManager = sensors;
        collectingActivity = activity;
    }

    public static synchronized void _stopCollectingSensorData() {
        if (sensorManager != null) sensorManager.unregisterListener(listener);
        sensorManager = null;
        collectingActivity = null;
    }

    /** Lets go of a destroyed activity, stopping the collection it was started for. */
    public static synchronized void _cleanUpActivity(Activity activity) {
        if (collectingActivity == activity) _stopCollectingSensorData();
    }

    /** Refreshes the signal when the app comes to the foreground: a new snapshot of the readings. */
    public static void _refreshDSCSignal(Application app) {
        manager.updateSensorDataCache();
    }

    /** The readings collected so far, one "type:time:values" entry each, separated by ';'. */
    static String sensorData() {
        synchronized (readings) {
            return String.join(";", readings);
        }
    }
}
