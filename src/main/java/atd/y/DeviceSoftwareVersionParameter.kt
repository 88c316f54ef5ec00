/*
 * Reads the device software version from the telephony manager and wraps it as a string result. It
 * runs the inherited permission check first, so a denied permission returns MISSING_PERMISSION
 * without the platform being queried.
 */
package atd.y

import android.annotation.SuppressLint
import android.app.Application
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData

internal class DeviceSoftwareVersionParameter(
    application: Application
) : TelephonyDeviceParameter(application, getDeviceData(application)) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        return if (hasRequiredPermission()) {
            // A missing telephony manager or a null version string both fall through to the
            // NULL_OR_BLANK failure.
            getTelephonyManager()?.softwareVersion()
                ?.let { DeviceParameterResult.Success.StringValue(it) }
                ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        } else {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
    }

    /**
     * Lint warnings are silenced here because the permission check in getDeviceParameterResult
     * guards the only call to this helper.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun TelephonyManager.softwareVersion(): String? = deviceSoftwareVersion
}
