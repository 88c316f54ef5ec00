/*
 * Reads the SIM serial number and wraps it as a string result. Permission is judged by attempting
 * the call: a SecurityException from the platform becomes a MISSING_PERMISSION failure.
 */
package atd.y

import android.annotation.SuppressLint
import android.app.Application
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

internal class SimSerialNumberParameter(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // The try covers both the manager lookup and the read, so a SecurityException from either
        // maps to MISSING_PERMISSION, while a null result maps to NULL_OR_BLANK.
        return try {
            getTelephonyManager()?.simSerialNumber()
                ?.let { DeviceParameterResult.Success.StringValue(it) }
                ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        } catch (e: SecurityException) {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
    }

    /**
     * Lint is silenced because the catch above handles a denied permission.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun TelephonyManager.simSerialNumber(): String? = simSerialNumber
}
