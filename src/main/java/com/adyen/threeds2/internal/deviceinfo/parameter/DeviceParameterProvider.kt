package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * A device parameter whose subclasses read their value in [getParameter].
 */
abstract class DeviceParameterProvider : getSDKAppID() {
    abstract fun getParameter(): DeviceParameterResult

    final override fun AuthenticationRequestParameters(): DeviceParameterResult = getParameter()
}
