/*
 * Counts the app's resumed and started activities and drives CYFMonitor from the Android lifecycle
 * callbacks. Sensor collection and the visible flag turn on when the resumed count rises from
 * zero, and turn off when it falls back to zero. The first start refreshes the DSC signal. Both
 * counts live in this one instance, so the same object must receive every callback for them to
 * stay balanced.
 */
package app.device;

import app.log.AppLogger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyberfend.cyfsecurity.CYFMonitor;

/**
 * Lifecycle callbacks that track whether the host application is visible.
 * <p>
 * Counts resumed activities to start and stop the {@link CYFMonitor} sensor
 * data collection, and counts started activities to refresh the DSC signal
 * when the first one starts.
 * </p>
 */
public class ActivityVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String logTag = "";
    static String activityCreatedPrefix;
    static String activityTag;
    static String activityDestroyedPrefix;
    static String activityPausedPrefix;
    static String activityResumedPrefix;
    private int resumedCount = 0;
    private int startedCount = 0;

    static {
        initStrings(false);
    }

    /** Configures string tokens. */
    public static void initStrings(boolean flag) {
        // With flag true the body runs twice, once through the nested call with false and once
        // here, so every field is assigned again.
        if (flag) initStrings(false);
        activityCreatedPrefix = StringDecryptor.decrypt("");
        activityTag = StringDecryptor.decrypt("");
        activityDestroyedPrefix = StringDecryptor.decrypt("");
        activityPausedPrefix = StringDecryptor.decrypt("");
        activityResumedPrefix = StringDecryptor.decrypt("");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity != null) {
            AppLogger.i(activityTag, activityCreatedPrefix + activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            AppLogger.i(activityTag, activityDestroyedPrefix + activity.getLocalClassName());
            CYFMonitor._cleanUpActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLogger.i(activityTag, activityPausedPrefix + activity.getLocalClassName());
        try {
            // Clamped at zero so a pause with no matching resume cannot drive the count negative
            // and stop onActivityResumed from seeing zero.
            resumedCount = Math.max(0, resumedCount - 1);
            if (resumedCount == 0) {
                CYFMonitor._stopCollectingSensorData();
                CYFMonitor.setActivityVisible(false);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            AppLogger.i(activityTag, activityResumedPrefix + activity.getLocalClassName());
            // Only a resume that finds the count at zero starts collection. When one activity is
            // paused before the next is resumed, collection stops and restarts across the switch.
            if (resumedCount == 0) {
                CYFMonitor._startCollectingSensorData(activity);
                CYFMonitor.setActivityVisible(true);
            }
            resumedCount++;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (startedCount == 0) CYFMonitor._refreshDSCSignal(activity.getApplication());
            startedCount++;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            // Not clamped at zero. A stop with no matching start leaves the count negative, and
            // onActivityStarted refreshes only when it reads exactly zero.
            startedCount--;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
