/*
 * Checks three display parameters under the xhdpi qualifier, which sets density 2.0 and 320 dpi:
 * density as a float, density dpi as an int, and scaled density compared through its text.
 */
package atd.m

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DisplayParametersTest {
    @Test
    @Config(qualifiers = "xhdpi")
    fun displayParametersReadTheScreenDensity() {
        val app: Application = RuntimeEnvironment.getApplication()
        assertEquals(DeviceParameterResult.Success.FloatValue(2f), DensityParameter(app).AuthenticationRequestParameters())
        assertEquals(DeviceParameterResult.Success.IntValue(320), DensityDpiParameter(app).AuthenticationRequestParameters())
        // Scaled density comes out equal to density here, since the default font scale is 1.
        assertEquals("2.0", ScaledDensityParameter(app).AuthenticationRequestParameters().toString())
    }
}
