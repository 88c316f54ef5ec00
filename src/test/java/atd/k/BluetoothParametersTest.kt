/*
 * Checks two Bluetooth parameters against the Robolectric adapter. getSDKAppID reports the
 * adapter's enabled state as a boolean. getDeviceData reports the aliases of bonded devices,
 * failing with a missing-permission reason until BLUETOOTH_CONNECT is granted.
 */
package atd.k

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
import org.robolectric.shadows.ShadowBluetoothDevice

@RunWith(RobolectricTestRunner::class)
class BluetoothParametersTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Test
    fun adapterEnabledIsItsState() {
        // Both states are set in turn so that a constant result cannot pass.
        shadowOf(adapter).setEnabled(true)
        assertEquals(DeviceParameterResult.Success.BooleanValue(true), getSDKAppID(app).AuthenticationRequestParameters())
        shadowOf(adapter).setEnabled(false)
        assertEquals(DeviceParameterResult.Success.BooleanValue(false), getSDKAppID(app).AuthenticationRequestParameters())
    }

    @Test
    fun bondedDeviceAliasesNeedTheConnectPermission() {
        val headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        val watch = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")
        shadowOf(headset).setAlias("Headset")
        shadowOf(watch).setAlias("Watch")
        // A linked set keeps insertion order, which the expected list Headset then Watch relies
        // on.
        shadowOf(adapter).setBondedDevices(linkedSetOf(headset, watch))
        assertEquals(DeviceParameterResult.Failure(Reason.MISSING_PERMISSION), getDeviceData(app).AuthenticationRequestParameters())

        // Granting the permission on the same application lets a fresh getDeviceData read the
        // aliases it was refused before.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        assertEquals(
            DeviceParameterResult.Success.StringsListValue(listOf("Headset", "Watch")),
            getDeviceData(app).AuthenticationRequestParameters()
        )
    }
}
