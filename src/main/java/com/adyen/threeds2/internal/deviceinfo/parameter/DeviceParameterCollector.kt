package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * A device parameter whose subclasses read their value in [collect].
 */
abstract class DeviceParameterCollector : getSDKAppID() {
    abstract fun collect(): DeviceParameterResult

    final override fun AuthenticationRequestParameters(): DeviceParameterResult = collect()
}
