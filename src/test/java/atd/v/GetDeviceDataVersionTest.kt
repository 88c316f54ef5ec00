/*
 * Checks that getDeviceData reports itself unsupported without touching SDK_INT, so the result
 * rests on the API level the Robolectric runner is configured with.
 */
package atd.v

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GetDeviceDataVersionTest {

    @Test
    fun getDeviceDataIsUnsupportedFromApi31On() {
        assertEquals(
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED),
            getDeviceData(RuntimeEnvironment.getApplication()).AuthenticationRequestParameters()
        )
    }
}
