package atd.locale

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

/**
 * Returns the number of locales configured on the device.
 *
 * @constructor Creates an instance of [LocaleCountParameter].
 * @param application The [Application] whose resources configuration is read.
 */
class LocaleCountParameter(private val application: Application) : getSDKAppID() {

    override fun AuthenticationRequestParameters(): DeviceParameterResult =
        DeviceParameterResult.Success.IntValue(application.resources.configuration.locales.size())
}
