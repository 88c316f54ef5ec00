/*
 * Reports whether the device is voice capable as a boolean result, with no permission check before
 * the query.
 */
package atd.y

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

internal class VoiceCapableParameter(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Only a null telephony manager produces NULL_OR_BLANK; a false value is still a success.
        return getTelephonyManager()?.isVoiceCapable
            ?.let { DeviceParameterResult.Success.BooleanValue(it) }
            ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
