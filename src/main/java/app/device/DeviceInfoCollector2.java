/*
 * Gathers device and app attributes from DeviceInfoProvider and InstallationTracker on a
 * background thread and keeps them in volatile fields for later reads. A new instance starts with
 * placeholder strings, and captureData's thread overwrites them one by one. The getters return
 * whatever has been written so far, so reads made before the thread ends can mix placeholders with
 * collected values. getDeviceInfo joins six of the values into one string, getNewDeviceInfo
 * returns the labelled CPU architecture, and the thread also stores the time its main steps took
 * in SessionTimer.elapsedMillis.
 */
package app.device;

import app.log.AppLogger;

import android.app.Application;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;

public class DeviceInfoCollector2 {
    /**
     * Starts as unknownValue rather than emptyValue, and later holds buildArchitectureInfo's
     * result.
     */
    private volatile String newDeviceInfo;

    /**
     * volatile so values written by the capture thread are visible to getter calls made on other
     * threads.
     */
    private volatile String sensorData;
    private volatile String simOperator;
    private volatile String signature;
    private volatile String appVersion;
    private volatile String platformType;
    private volatile String installationDate;
    private volatile String currentTimestamp;
    /**
     * Both flags read false until the capture thread sets them near the end of its run.
     */
    private volatile boolean biometricEnabled;
    private volatile boolean fingerprintAvailable;


    /**
     * Created once in the constructor; used by the capture thread and by buildArchitectureInfo.
     */
    private final DeviceInfoProvider deviceInfoProvider;
    static {
        // Runs on class load, before any constructor reads the placeholders. The field
        // declarations below have no initializers, so they keep the values assigned here.
        initDeviceStrings(false);
    }
    static String logTag;
    static String cpuArchLabel;
    static String errorMessage;
    static String emptyValue;
    static String unknownValue;

    /**
     * With reinit true, the assignments run twice; the result is the same as with false.
     */
    public static void initDeviceStrings(boolean reinit) {
        if (reinit) {
            initDeviceStrings(false);
        }
        logTag = StringDecryptor.decrypt("");
        errorMessage = StringDecryptor.decrypt("");
        emptyValue = StringDecryptor.decrypt("");
        unknownValue = StringDecryptor.decrypt("");
        cpuArchLabel = StringDecryptor.decrypt("");
    }

    /**
     * Copied from logTag when the instance is created, so a later initDeviceStrings call does not
     * change it for this instance.
     */
    private final String cachedLogTag = logTag;

    /**
     * Each string field starts as emptyValue except newDeviceInfo, which starts as unknownValue.
     */
    public DeviceInfoCollector2(){
        String empty = emptyValue;
        this.newDeviceInfo = unknownValue;
        this.sensorData = empty;
        this.simOperator = empty;
        this.signature = empty;
        this.appVersion = empty;
        this.platformType = empty;
        this.installationDate = empty;
        this.currentTimestamp = empty;

        this.deviceInfoProvider = new DeviceInfoProvider();
    }

    private String buildArchitectureInfo() {
        try {
            // Only one pair is added, so the result is cpuArchLabel followed by the CPU
            // architecture.
            ArrayList<Pair<String, String>> archInfo = new ArrayList<>();
            archInfo.add(new Pair<>(cpuArchLabel, deviceInfoProvider.getCPUArchitecture()));
            StringBuilder sb = new StringBuilder();
            for (final Pair<String, String> p : archInfo) {
                sb.append(p.first)
                        .append("")
                        .append(p.second);
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure is logged to both the app log and ExceptionLogger, and unknownValue is
            // returned.
            AppLogger.e(logTag, errorMessage, e);
            ExceptionLogger.logException(e);
        }
        return unknownValue;
    }

    /**
     * Collects the device data on a background thread.
     */
    public void captureData(Application application) {
        try {
            // captureData returns as soon as the thread starts, so the fields are not yet filled
            // when it returns.
            Thread t = new Thread(new Runnable() {
                // Static members in an anonymous class need Java 16 or later; the static block
                // below sets them once, when the class loads.
                static String logTag;
                static String msSuffix;
                static String durationLabel;
                static String startMessage;

                public static void initCaptureStrings(boolean reinit) {
                    if (reinit) {
                        initCaptureStrings(false);
                    }
                    logTag = StringDecryptor.decrypt("");
                    startMessage = StringDecryptor.decrypt("");
                    durationLabel = StringDecryptor.decrypt("");
                    msSuffix = StringDecryptor.decrypt("");
                }

                static {
                    initCaptureStrings(false);
                }

                @Override
                public void run() {
                    AppLogger.i(logTag, startMessage);
                    try {
                        final DeviceInfoCollector2 dic = DeviceInfoCollector2.this;
                        // Sensor data is read before the timer starts, so its time is not counted
                        // in elapsedMillis.
                        dic.sensorData = dic.deviceInfoProvider.getInfo(application);
                        final long start = SystemClock.uptimeMillis();
                        dic.simOperator = dic.deviceInfoProvider.getSimOperator(application);
                        dic.signature = dic.deviceInfoProvider.getSig(application);
                        dic.appVersion = dic.deviceInfoProvider.getAppVersion(application);
                        dic.platformType = dic.deviceInfoProvider.getPlatformType();
                        DeviceInfoCollector2.this.currentTimestamp = InstallationTracker.getCurrentTimestamp();
                        DeviceInfoCollector2.this.installationDate = InstallationTracker.installationTimestampDate(application);
                        dic.newDeviceInfo = dic.buildArchitectureInfo();
                        final long end = SystemClock.uptimeMillis();
                        // Covers the steps from the SIM operator lookup through the architecture
                        // string; for example, start 1000 and end 1042 store 42 ms.
                        final long elapsedMillis = end - start;
                        SessionTimer.elapsedMillis = elapsedMillis;
                        // The biometric checks run after the timing ends and are not counted.
                        dic.biometricEnabled = dic.deviceInfoProvider.isBiometricEnabledAndEnrolled(application);
                        dic.fingerprintAvailable = dic.deviceInfoProvider.isFingerprintAvailableAndEnrolled(application);
                        AppLogger.i(logTag, durationLabel + SessionTimer.elapsedMillis + msSuffix);
                    } catch (Exception e) {
                        // An exception skips the remaining steps: fields already written keep
                        // their values and the rest keep their placeholders.
                        ExceptionLogger.logException(e);
                    }
                }
            });
            t.start();
        } catch (Exception e) {
            // A failure to create or start the thread is rethrown unchecked; setAll discards it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins six fields in a fixed order: SIM operator, signature, app version, platform type,
     * installation date and current timestamp. Values not yet collected appear as their
     * placeholders.
     */
    public String getDeviceInfo() {
        return simOperator
                + "" + signature
                + "" + appVersion
                + "" + platformType
                + "" + installationDate
                + "" + currentTimestamp;
    }
    public String getNewDeviceInfo() {
        return newDeviceInfo;
    }

    public String getSensorData() {
        return sensorData;
    }

    public boolean isBiometricEnabled() {
        return biometricEnabled;
    }

    public boolean isFingerprintAvailableAndEnrolled() {
        return fingerprintAvailable;
    }

    public void setAll(Application application){
        try {
            // Same as captureData, except that any exception, including the rethrown one, is
            // discarded.
            captureData(application);
        } catch (Exception ignored) {
        }
    }
}
