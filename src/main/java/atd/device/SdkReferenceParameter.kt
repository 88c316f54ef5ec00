package atd.device

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

/**
 * A parameter that is always reported as restricted.
 *
 * @constructor Creates an instance of [SdkReferenceParameter].
 */
class SdkReferenceParameter : getSDKAppID() {

    /**
     * Reports this parameter as restricted.
     *
     * @return A [DeviceParameterResult] with the [DeviceParameterResult.Failure] case only.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult = createFailure()

    private companion object {
        /**
         * Creates a failure with the [DeviceParameterResult.Failure.Reason.RESTRICTED] reason.
         *
         * @return A [DeviceParameterResult.Failure].
         */
        private fun createFailure(): DeviceParameterResult.Failure =
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.RESTRICTED)
    }
}
