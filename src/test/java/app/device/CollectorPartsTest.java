/*
 * Checks separate collector parts under Robolectric: the exception logger's URL-encoded stack
 * trace, the install timestamp, and the performance probe's digit string. It also covers
 * signing-certificate hashes, focus and text events, sensor listening tied to activity visibility,
 * and AppLogger's level and chunking. Some tests first set a static field, such as the charset
 * name or hash algorithm, that the part then uses.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import app.log.AppLogger;

import com.cyberfend.cyfsecurity.CYFMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectorPartsTest {

    @Test
    public void exceptionLoggerKeepsEncodedStackTrace() {
        // Encoded in this charset, space becomes %20, comma %2C, percent %25, newline %0A and tab
        // %09.
        EncodingUtil.charsetName = "UTF-8";
        ExceptionLogger.logException(new IllegalStateException("bad state, 100%"));
        String info = ExceptionStore.getExceptionInfo();
        // The expected prefix ends at the first stack frame, which must lie in app.device.
        assertTrue(info, info.startsWith("java.lang.IllegalStateException:%20bad%20state%2C%20100%25%0A\tat%20app.device.".replace("\t", "%09")));
    }

    @Test
    public void installationTrackerGivesStoredTimestamp() {
        long before = System.currentTimeMillis();
        // The stamp is in epoch milliseconds and must lie between the two clock reads around the
        // call.
        long stamp = Long.parseLong(InstallationTracker.installationTimestampDate(RuntimeEnvironment.getApplication()));
        assertTrue(before <= stamp && stamp <= System.currentTimeMillis());
    }

    @Test
    public void performanceProbeReportsCounts() {
        // The result must be only digits, nine or more of them.
        assertTrue(PerformanceProbe.measurePerformance().matches("\\d{9,}"));
    }

    @Test
    public void signatureHasherHashesSigningCertificates() throws Exception {
        // With SHA-256 set here, each signature must map to its digest as 64 lowercase hex digits.
        SignatureHasher.hashAlgorithm = "SHA-256";
        Application app = RuntimeEnvironment.getApplication();
        Signature first = new Signature(new byte[] {1, 2, 3, 4});
        Signature second = new Signature(new byte[] {5, 6});
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.signed";
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {first, second});
        shadowOf(app.getPackageManager()).installPackage(info);
        // Hashes come in the signatures' order, and a package that is not installed gives an empty
        // list, not an error.
        assertEquals(List.of(sha256(new byte[] {1, 2, 3, 4}), sha256(new byte[] {5, 6})), SignatureHasher.getApplicationSignature(app, "org.example.signed"));
        assertEquals(List.of(), SignatureHasher.getApplicationSignature(app, "org.example.absent"));
    }

    private static String sha256(byte[] data) throws Exception {
        // %064x zero-pads, so a digest with leading zero bytes still gives 64 characters.
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data)));
    }

    @Test
    public void focusTextObserverReportsTextStatsAndFocusEvents() {
        Context context = RuntimeEnvironment.getApplication();
        EditText field = new EditText(context);
        field.setId(42);
        field.setText(" ab1! ");
        EditText password = new EditText(context);
        password.setId(43);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText("secret");
        List<Object> seen = new ArrayList<>();
        FocusTextObserver observer = new FocusTextObserver();
        observer.addObserver((o, arg) -> seen.add(arg));

        // Focus leaves field 42 for password 43, giving text stats for the field left, then an
        // event for 43, then one for 42.
        observer.onGlobalFocusChanged(field, password);
        assertEquals(3, seen.size());
        StringTable stats = (StringTable) seen.get(0);
        // Ids are compared after EncodingUtil.stringToInt of their decimal text.
        assertEquals(EncodingUtil.stringToInt("42"), stats.fieldId);
        // " ab1! " counts without its spaces: length 4, one symbol, two letters, one digit.
        assertEquals(List.of(4, 1, 2, 1), List.of(stats.length, stats.symbolCount, stats.charCount, stats.digitCount));
        assertEquals(EncodingUtil.stringToInt("43"), ((EventRecord) seen.get(1)).getId());
        assertEquals(EncodingUtil.stringToInt("42"), ((EventRecord) seen.get(2)).getId());

        seen.clear();
        // Leaving the password field gives a single event and no text stats.
        observer.onGlobalFocusChanged(password, null);
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof EventRecord);
    }

    @Test
    public void activityVisibilityTrackerStartsAndStopsSensorCollection() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Once registered, the tracker ties CYFMonitor's visibility flag and the sensor listener
        // to activity resume and pause.
        app.registerActivityLifecycleCallbacks(new ActivityVisibilityTracker());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(CYFMonitor.isActivityVisible());
        // There is one listener for the one accelerometer while visible, and pausing must
        // unregister it.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause();
        assertFalse(CYFMonitor.isActivityVisible());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void appLoggerWritesLinesAtItsLevelInChunks() {
        ShadowLog.clear();
        // At INFO the debug line is dropped, leaving the warning and the two pieces of the long
        // line.
        AppLogger.setLogLevel(AppLogger.INFO);
        AppLogger.d("collector", "hidden");
        AppLogger.w("collector", "warned", new IllegalArgumentException("why"));
        AppLogger.i("collector", "x".repeat(8000));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("collector");
        assertEquals(3, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        // The warning's text is followed by a newline and the exception's own line.
        assertTrue(logs.get(0).msg.startsWith("warned\njava.lang.IllegalArgumentException: why"));
        // The 8000 characters arrive as two 4000-character pieces, each logged one character
        // longer.
        assertEquals(List.of(4000, 4000), List.of(logs.get(1).msg.length() - 1, logs.get(2).msg.length() - 1));
    }
}
