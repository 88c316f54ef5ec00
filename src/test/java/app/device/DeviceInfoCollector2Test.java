package app.device;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollector2Test {

    @Test
    public void setAllCollectsDeviceStrings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        own.signingInfo = new SigningInfo();
        shadowOf(own.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {7}), new Signature(new byte[] {8})});
        shadowOf(app.getPackageManager()).installPackage(own);
        SignatureHasher.hashAlgorithm = "SHA-256";
        DeviceInfoCollector2 collector = new DeviceInfoCollector2();
        long before = System.currentTimeMillis();
        collector.setAll(app);
        for (int i = 0; i < 1000 && collector.getNewDeviceInfo().isEmpty(); i++) Thread.sleep(10);

        assertEquals(new DeviceInfoProvider().getCPUArchitecture(), collector.getNewDeviceInfo());
        assertTrue(collector.getSensorData(), collector.getSensorData().startsWith(Build.MANUFACTURER + "," + Build.MODEL + ","));
        String info = collector.getDeviceInfo();
        String signature = SignatureHasher.getSignatureHash(new Signature(new byte[] {7})) + ","
                + SignatureHasher.getSignatureHash(new Signature(new byte[] {8}));
        assertTrue(info, info.contains(signature + "3.23.0Android"));
        String stamps = info.substring(info.indexOf("3.23.0Android") + "3.23.0Android".length());
        assertEquals(26, stamps.length());
        long installed = Long.parseLong(stamps.substring(0, 13));
        long captured = Long.parseLong(stamps.substring(13));
        assertTrue(before <= captured && captured <= installed && installed <= System.currentTimeMillis());
    }
}
