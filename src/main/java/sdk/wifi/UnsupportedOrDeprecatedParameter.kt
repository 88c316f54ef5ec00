/*
 * Parameter that always fails with UNSUPPORTED_OR_DEPRECATED, needing no context or permission
 * check.
 */
package sdk.wifi

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class UnsupportedOrDeprecatedParameter : com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID() {

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        return unsupportedFailure()
    }

    /**
     * A new Failure is built on every call rather than shared.
     */
    private fun unsupportedFailure(): DeviceParameterResult.Failure {
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
    }

}
