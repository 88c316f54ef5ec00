/*
 * Checks the brand parameter against Build.BRAND, the time-zone parameter against the default
 * zone's offset in minutes, and a boolean parameter that reports itself unsupported under the
 * runner's default configuration. The time-zone test replaces the JVM-wide default zone, so the
 * zone captured when the instance is built is restored after every test.
 */
package atd.parameters

import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ValueParametersTest {

    /**
     * Read in the field initialiser, before any test body changes the default zone.
     */
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(defaultZone)
    }

    @Test
    fun brandIsTheBuildBrand() {
        assertEquals(DeviceParameterResult.Success.StringValue(Build.BRAND), BrandParameter().AuthenticationRequestParameters())
    }

    @Test
    fun deviceDataIsTheTimeZoneOffsetInMinutesWithinItsRange() {
        // +05:30 is 5 × 60 + 30 = 330 minutes ahead of GMT, which the parameter returns as a long.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
        assertEquals(DeviceParameterResult.Success.LongValue(330L), DeviceDataParameter().AuthenticationRequestParameters())
        // A raw offset of 15 h (54 000 000 ms, 900 minutes) lies beyond what the parameter
        // accepts, so it fails with NULL_OR_BLANK instead of returning 900.
        TimeZone.setDefault(SimpleTimeZone(15 * 60 * 60 * 1000, "beyond"))
        assertEquals(
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK),
            DeviceDataParameter().AuthenticationRequestParameters()
        )
    }

    @Test
    fun booleanValueIsUnsupportedFromApi33On() {
        assertEquals(
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED),
            BooleanValueParameter(RuntimeEnvironment.getApplication()).AuthenticationRequestParameters()
        )
    }
}
