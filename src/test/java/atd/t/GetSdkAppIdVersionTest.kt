/*
 * Checks that getSDKAppID reports itself unsupported when the platform level reads as 28. SDK_INT
 * is a static field, so the test overwrites it by reflection and restores the captured value after
 * each test, keeping the change from reaching later tests in the same run.
 */
package atd.t

import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class GetSdkAppIdVersionTest {

    /**
     * Captured before any test overwrites the static field.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    @Test
    fun getSDKAppIDIsUnsupportedBelowApi29() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        assertEquals(
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED),
            getSDKAppID(RuntimeEnvironment.getApplication()).AuthenticationRequestParameters()
        )
    }
}
