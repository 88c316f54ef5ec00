/*
 * Reports as a boolean parameter whether Wi-Fi peer-to-peer is supported, failing with
 * MISSING_PERMISSION or NULL_OR_BLANK when the inherited checks fail.
 */
package sdk.wifi

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class WifiP2pSupportParameter(context: Application) :
    WifiParameter(context, com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData(context)) {

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        if (!hasPermission) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        val transactionData = wifiManager ?: return DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
        )
        // The flag is read on each call, so a false result is still a Success, not a Failure.
        return DeviceParameterResult.Success.BooleanValue(transactionData.isP2pSupported)
    }
}
