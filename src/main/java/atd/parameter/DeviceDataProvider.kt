/*
 * Reads the device's voicemail number from the telephony service and wraps it as a device
 * parameter result. collect checks permissions first, then needs both a telephony manager and a
 * number.
 */
package atd.parameter

import android.app.Application
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker

class DeviceDataProvider private constructor(
    application: Application,
    permissionChecker: PermissionChecker
) : TelephonyParameter(application, permissionChecker) {

    /**
     * The public constructor builds the default permission checker from the application.
     */
    constructor(application: Application) : this(application, DefaultPermissionChecker(application))

    override fun collect(): DeviceParameterResult {
        // Either permission is enough; without both, MISSING_PERMISSION is returned before the
        // telephony manager is touched.
        if (hasPermission() || hasFallbackPermission()) {
            val telephonyManager = getTelephonyManager()
            // A null manager or a null number falls through the elvis to the NULL_OR_BLANK
            // failure.
            return telephonyManager?.let {
                getVoiceMailNumber(it)
                    ?.let { voiceMailNumber -> DeviceParameterResult.Success.StringValue(voiceMailNumber) }
            } ?: DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
        } else {
            return DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.MISSING_PERMISSION
            )
        }
    }

    private fun getVoiceMailNumber(telephonyManager: TelephonyManager): String? {
        return telephonyManager.voiceMailNumber
    }
}
