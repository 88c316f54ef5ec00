package atd.y

import android.app.Application
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * [TelephonyDeviceParameter] under the names some telephony parameters use: [BuildConfig] gives the telephony
 * manager, [ChallengeResult] and [ChallengeResultCancelled] check the phone-state permissions, [getMessageVersion]
 * tells that there is no telephony service; [getCarrierName] reads the value.
 */
abstract class InitializeResultSuccess(
    application: Application,
    permissions: getSDKReferenceNumber = getDeviceData(application)
) : TelephonyDeviceParameter(application, permissions) {

    protected val tm: TelephonyManager?
        get() = getTelephonyManager()

    open fun getCarrierName(): DeviceParameterResult =
        DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)

    override fun getDeviceParameterResult(): DeviceParameterResult = getCarrierName()

    fun BuildConfig(): TelephonyManager? = getTelephonyManager()

    fun ChallengeResult(): Boolean = hasRequiredPermission()

    fun ChallengeResultCancelled(): Boolean = hasAlternativePermission()

    fun getMessageVersion(): Boolean = tm == null
}
