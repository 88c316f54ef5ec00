package atd.device

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

/**
 * Returns whether the device is running in safe mode.
 *
 * @constructor Creates an instance of [SafeModeParameter].
 * @param application The [Application] whose package manager is queried.
 */
class SafeModeParameter(private val application: Application) : getSDKAppID() {

    override fun AuthenticationRequestParameters(): DeviceParameterResult =
        DeviceParameterResult.Success.BooleanValue(isSafeMode())

    private fun isSafeMode(): Boolean {
        return application.packageManager.isSafeMode
    }
}
