package threeds.params

import android.app.Application
import atd.y.TelephonyDeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * [TelephonyDeviceParameter] under the name these parameters use: the value is read in [getParameterResult].
 */
abstract class TelephonyParameterProvider(application: Application) : TelephonyDeviceParameter(application) {

    abstract fun getParameterResult(): DeviceParameterResult

    final override fun getDeviceParameterResult(): DeviceParameterResult = getParameterResult()
}
