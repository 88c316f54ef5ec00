/*
 * Reports the current data network type as an integer result. It refuses with MISSING_PERMISSION
 * unless one of two inherited permission checks passes.
 */
package atd.y

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData

internal class NetworkTypeParameter(application: Application) : TelephonyDeviceParameter(application, getDeviceData(application)) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // The early return keeps the telephony manager untouched when neither permission is held.
        if (!hasRequiredPermission() && !hasAlternativePermission()) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
        // Only a null telephony manager reaches NULL_OR_BLANK here, because the network type
        // itself is a non-null Int.
        return getTelephonyManager()?.dataNetworkType?.let { DeviceParameterResult.Success.IntValue(it) }
            ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
