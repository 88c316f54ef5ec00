/*
 * Wraps the SIM operator name from the telephony manager as a string result, with no permission
 * check before the query.
 */
package atd.y

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

internal class SimOperatorNameParameter(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // A null manager or a null operator name is reported as NULL_OR_BLANK.
        return getTelephonyManager()?.simOperatorName
            ?.let { DeviceParameterResult.Success.StringValue(it) }
            ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
