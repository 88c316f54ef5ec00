/*
 * Checks that BooleanPropertyParameter reports itself unsupported when SDK_INT is forced to 27.
 * The real level is captured when the test instance is built and written back after each test, so
 * the reflective change does not leak into other tests.
 */
package atd.w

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
class BooleanPropertyVersionTest {
    /**
     * Read before the test body overwrites the static field.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    @Test
    fun booleanPropertyIsUnsupportedBelowApi28() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        assertEquals(
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED),
            BooleanPropertyParameter(RuntimeEnvironment.getApplication()).AuthenticationRequestParameters()
        )
    }
}
