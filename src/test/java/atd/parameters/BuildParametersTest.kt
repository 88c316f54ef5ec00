/*
 * Checks that three device parameters report values taken directly from the running environment:
 * the package name of the application they are given, Build.SOC_MANUFACTURER, and
 * Build.SUPPORTED_64_BIT_ABIS, each wrapped in the matching DeviceParameterResult success type.
 */
package atd.parameters

import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildParametersTest {

    @Test
    fun buildAndPackageValues() {
        // The expected name is the package of the Robolectric application passed to the
        // constructor.
        assertEquals(DeviceParameterResult.Success.StringValue("ro.pririnix.mobile"),
            PackageNameParameter(RuntimeEnvironment.getApplication()).AuthenticationRequestParameters())
        assertEquals(DeviceParameterResult.Success.StringValue(Build.SOC_MANUFACTURER),
            SocManufacturerParameter().AuthenticationRequestParameters())
        // The ABI array is compared as a list, so both order and contents must match.
        assertEquals(DeviceParameterResult.Success.StringsListValue(Build.SUPPORTED_64_BIT_ABIS.toList()),
            Supported64BitAbisParameter().AuthenticationRequestParameters())
    }
}
