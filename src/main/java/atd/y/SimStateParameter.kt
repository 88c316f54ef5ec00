/*
 * Reports the SIM state as an integer result, but only when the value falls within an accepted
 * range.
 */
package atd.y

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

internal class SimStateParameter(application: Application) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // The takeIf keeps only 0 through 9: a state of 5 passes, while 10 or -1 becomes
        // NULL_OR_BLANK, just like a null manager.
        return getTelephonyManager()?.simState?.takeIf { it in 0..9 }?.let {
            DeviceParameterResult.Success.IntValue(it)
        } ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
