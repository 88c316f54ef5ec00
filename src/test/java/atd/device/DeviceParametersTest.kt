/*
 * Checks two device parameters through AuthenticationRequestParameters. BluetoothDeviceName fails
 * with a missing-permission reason until BLUETOOTH_CONNECT is granted, then returns the adapter's
 * name. SdkReferenceParameter fails with reason code RE01.
 */
package atd.device

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceParametersTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun bluetoothNameNeedsTheConnectPermission() {
        (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.setName("Test phone")
        assertEquals(DeviceParameterResult.Failure(Reason.MISSING_PERMISSION),
            BluetoothDeviceName(app).AuthenticationRequestParameters())

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        assertEquals(DeviceParameterResult.Success.StringValue("Test phone"),
            BluetoothDeviceName(app).AuthenticationRequestParameters())
    }

    @Test
    fun restrictedParameterReportsItsReasonCode() {
        // If a success came back, the cast would throw ClassCastException and fail the test.
        val result = SdkReferenceParameter().AuthenticationRequestParameters() as DeviceParameterResult.Failure
        assertEquals("RE01", result.reason.code)
    }
}
