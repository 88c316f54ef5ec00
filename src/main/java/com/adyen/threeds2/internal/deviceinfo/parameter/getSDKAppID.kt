package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * A device parameter: reads one property of the device when asked.
 */
abstract class getSDKAppID {
    abstract fun AuthenticationRequestParameters(): DeviceParameterResult
}
