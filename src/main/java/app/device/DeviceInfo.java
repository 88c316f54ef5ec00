package app.device;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's identifying values sent with the parameter request. */
class DeviceInfo {
    private final Application application;
    private final Context context;

    /**
     * @param application the host application.
     * @param context     the context to read the device's settings from; the application when null.
     */
    DeviceInfo(Application application, Context context) {
        this.application = application;
        this.context = context != null ? context : application;
    }

    String startTime() {
        return String.valueOf(SessionTimer.startTime);
    }

    String systemVersion() {
        return Build.VERSION.RELEASE;
    }

    String model() {
        return Build.MODEL;
    }

    String hardWareType() {
        return Build.HARDWARE;
    }

    String appIdentifier() {
        return application.getPackageName();
    }

    String androidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
