/*
 * Reads one device or application property per method for the collector, each on demand with
 * nothing cached. The methods that catch log the exception through ExceptionLogger and answer an
 * empty string or false, so a missing service or permission yields a blank value rather than an
 * error; getInfo and getSig do not catch.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/** Reads the device's properties that {@link DeviceInfoCollector2} collects. */
class DeviceInfoProvider {
    private static final String SEPARATOR = ",";

    /** The device string: maker, model, OS release and level, screen size and density, locale and time zone. */
    String getInfo(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // Fields are joined with commas in a fixed order, e.g.
        // maker,model,14,34,1080,2400,420,en-US,UTC; width and height are the display metrics as
        // the resources report them now.
        return Build.MANUFACTURER + SEPARATOR + Build.MODEL + SEPARATOR + Build.VERSION.RELEASE + SEPARATOR
                + Build.VERSION.SDK_INT + SEPARATOR + metrics.widthPixels + SEPARATOR + metrics.heightPixels
                + SEPARATOR + metrics.densityDpi + SEPARATOR + Locale.getDefault().toLanguageTag() + SEPARATOR
                + TimeZone.getDefault().getID();
    }

    String getSimOperator(Application application) {
        try {
            TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            // No telephony service counts as no operator and yields an empty string.
            String operator = telephony != null ? telephony.getSimOperator() : null;
            return operator != null ? operator : "";
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return "";
        }
    }

    /** The hashes of the application's signing certificates. */
    String getSig(Application application) {
        StringBuilder sb = new StringBuilder();
        // Hashes are comma-joined in the order returned; an application with none gives an empty
        // string.
        for (String hash : SignatureHasher.getApplicationSignature(application, application.getPackageName())) {
            if (sb.length() > 0) sb.append(SEPARATOR);
            sb.append(hash);
        }
        return sb.toString();
    }

    String getAppVersion(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return "";
        }
    }

    String getPlatformType() {
        return "Android";
    }

    String getCPUArchitecture() {
        // The first supported ABI is the device's preferred one; os.arch is read only when the
        // list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }

    boolean isBiometricEnabledAndEnrolled(Application application) {
        try {
            // BiometricManager exists only from API 29 (Q), so older devices answer false without
            // asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
            BiometricManager manager = application.getSystemService(BiometricManager.class);
            // Only BIOMETRIC_SUCCESS counts; no hardware, nothing enrolled or hardware unavailable
            // all give false.
            return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    boolean isFingerprintAvailableAndEnrolled(Application application) {
        try {
            FingerprintManager manager = (FingerprintManager) application.getSystemService(Context.FINGERPRINT_SERVICE);
            // Both detected hardware and at least one enrolled fingerprint are needed.
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return false;
        }
    }
}
