/*
 * A subclass supplies getDeviceParameterResult, and the generic entry point
 * AuthenticationRequestParameters returns it unchanged. The two permission checks are separate
 * calls on the injected checker, so each subclass decides which one it requires.
 */
package atd.y

import android.Manifest
import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * A device parameter read from the telephony service; reading the phone state needs READ_PHONE_STATE, or from
 * Android 13 on READ_BASIC_PHONE_STATE for the basic values.
 */
abstract class TelephonyDeviceParameter(
    private val application: Application,
    private val permissions: getSDKReferenceNumber = getDeviceData(application)
) : getSDKAppID() {

    abstract fun getDeviceParameterResult(): DeviceParameterResult

    override fun AuthenticationRequestParameters(): DeviceParameterResult = getDeviceParameterResult()

    /**
     * The safe cast yields null when the application gives no TelephonyManager for this service,
     * so callers must handle null.
     */
    fun getTelephonyManager(): TelephonyManager? =
        application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    fun hasRequiredPermission(): Boolean = permissions.getSDKReferenceNumber(Manifest.permission.READ_PHONE_STATE)

    fun hasAlternativePermission(): Boolean =
        permissions.getSDKReferenceNumber(Manifest.permission.READ_BASIC_PHONE_STATE)
}
