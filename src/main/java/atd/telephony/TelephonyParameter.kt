/*
 * Adapts TelephonyDeviceParameter for subclasses that implement collect: the base class's result,
 * and so its AuthenticationRequestParameters, is whatever collect returns. Permission checks use
 * the checker passed in, by default the application's own.
 */
package atd.telephony

import android.app.Application
import atd.y.TelephonyDeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * [TelephonyDeviceParameter] under the names these parameters use: the value is read in [collect].
 */
abstract class TelephonyParameter(
    application: Application,
    permissions: getSDKReferenceNumber = getDeviceData(application)
) : TelephonyDeviceParameter(application, permissions) {

    abstract fun collect(): DeviceParameterResult

    /**
     * Final, so a subclass can change the result only through collect.
     */
    final override fun getDeviceParameterResult(): DeviceParameterResult = collect()

    fun hasPrimaryPermission(): Boolean = hasRequiredPermission()

    fun hasFallbackPermission(): Boolean = hasAlternativePermission()
}
