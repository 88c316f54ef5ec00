/*
 * Gives Bluetooth-based device parameters a permission check chosen by API level and a nullable
 * lookup of the adapter through the application's BluetoothManager.
 */
package atd.bluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * A device parameter read from the Bluetooth adapter, which needs BLUETOOTH_CONNECT from Android 12 on and
 * BLUETOOTH before.
 */
abstract class BluetoothParameter(
    private val application: Application,
    private val permissions: getSDKReferenceNumber
) : getSDKAppID() {

    /**
     * Only the permission name depends on SDK_INT; the injected permissions object decides whether
     * it is granted. For example, API 30 asks about BLUETOOTH.
     */
    fun hasPermission(): Boolean = permissions.getSDKReferenceNumber(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
        else Manifest.permission.BLUETOOTH
    )

    /**
     * Returns null when the service is not a BluetoothManager or no adapter exists, because the
     * safe cast avoids a ClassCastException.
     */
    fun obtainBluetoothAdapter(): BluetoothAdapter? =
        (application.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
}
