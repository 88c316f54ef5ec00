/*
 * Checks the strings DeviceInfoCollector2 builds after setAll, which the polling treats as being
 * filled off the test thread. The first test installs the app's package with two signing
 * signatures and selects SHA-256, then waits for the new-device string and checks it, the
 * sensor-string prefix and the device string. The tail of the device string is checked to carry
 * the hashed signatures, the literal 3.23.0Android and two 13-digit millisecond stamps. The second
 * test removes signing info and swaps the default uncaught-exception handler to show that the
 * failing call does not escape the worker.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollector2Test {

    @Test
    public void setAllCollectsDeviceStrings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Robolectric's package manager hands back a PackageInfo that is edited here and
        // reinstalled, so the collector reads these two signatures.
        own.signingInfo = new SigningInfo();
        shadowOf(own.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {7}), new Signature(new byte[] {8})});
        shadowOf(app.getPackageManager()).installPackage(own);
        // The hash algorithm is a static field, so it is set before the collector hashes anything;
        // the expected string below uses the same hasher and setting.
        SignatureHasher.hashAlgorithm = "SHA-256";
        DeviceInfoCollector2 collector = new DeviceInfoCollector2();
        long before = System.currentTimeMillis();
        collector.setAll(app);
        // Polls every 10 ms for up to 1000 rounds, about ten seconds, until the new-device string
        // is no longer empty.
        for (int i = 0; i < 1000 && collector.getNewDeviceInfo().isEmpty(); i++) Thread.sleep(10);

        assertEquals(new DeviceInfoProvider().getCPUArchitecture(), collector.getNewDeviceInfo());
        assertTrue(collector.getSensorData(), collector.getSensorData().startsWith(Build.MANUFACTURER + "," + Build.MODEL + ","));
        String info = collector.getDeviceInfo();
        String signature = SignatureHasher.getSignatureHash(new Signature(new byte[] {7})) + ","
                + SignatureHasher.getSignatureHash(new Signature(new byte[] {8}));
        assertTrue(info, info.contains(signature + "3.23.0Android"));
        // The 26 characters after the literal split into the first 13 digits, parsed as installed,
        // and the last 13, parsed as captured. The check requires the capture to fall after the
        // test began and no later than the installed stamp, which itself is no later than now.
        String stamps = info.substring(info.indexOf("3.23.0Android") + "3.23.0Android".length());
        assertEquals(26, stamps.length());
        long installed = Long.parseLong(stamps.substring(0, 13));
        long captured = Long.parseLong(stamps.substring(13));
        assertTrue(before <= captured && captured <= installed && installed <= System.currentTimeMillis());
    }

    // A provider call that throws (here the package has no signing info) is logged and does not kill the process.
    @Test
    public void failingProviderCallStaysOnTheWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        own.signingInfo = null;
        shadowOf(app.getPackageManager()).installPackage(own);
        AtomicReference<Throwable> uncaught = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is replaced process-wide so an exception escaping the worker is recorded
        // instead of ending the run; the finally block restores the previous handler for later
        // tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.set(e));
        try {
            DeviceInfoCollector2 collector = new DeviceInfoCollector2();
            collector.setAll(app);
            // Waits up to about one second, 100 rounds of 10 ms, for an uncaught exception to show
            // up.
            for (int i = 0; i < 100 && uncaught.get() == null; i++) Thread.sleep(10);
            assertNull(uncaught.get());
            // The sensor string is still filled even though the signature call failed.
            assertTrue(collector.getSensorData().startsWith(Build.MANUFACTURER + ","));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
