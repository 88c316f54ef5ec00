package atd.k

import android.app.Application
import android.bluetooth.BluetoothAdapter
import atd.bluetooth.BluetoothParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * [BluetoothParameter] under the names the Bluetooth parameters of atd/k use: [getSDKReferenceNumber] checks the
 * Bluetooth permission, [getSDKTransactionID] gives the adapter.
 */
abstract class AuthenticationRequestParameters(
    application: Application,
    permissions: getSDKReferenceNumber = getDeviceData(application)
) : BluetoothParameter(application, permissions) {

    fun getSDKReferenceNumber(): Boolean = hasPermission()

    fun getSDKTransactionID(): BluetoothAdapter? = obtainBluetoothAdapter()
}
