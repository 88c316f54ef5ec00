/*
 * Reports the device's latitude as a device parameter. AuthenticationRequestParameters asks the
 * injected LocationResolver for a location outcome and passes latitudeOf as the extractor, so the
 * resolver turns a Location into its latitude. The resulting ChallengeResultCompleted is then
 * mapped to a DeviceParameterResult success or failure. Companion fields are shared by every
 * instance and are set once by the companion initializer, before any call.
 */
package atd.o

import android.location.Location
import android.text.TextUtils
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

/**
 * The resolver decides whether a location can be read; this class only turns its outcome into the
 * single parameter result required by getSDKAppID.
 */
class BuildConfig(private val resolver: LocationResolver) : getSDKAppID() {

    companion object {
        private var sdkSeed: Long = 0
        private var offset = 0
        private var counterA = 0
        private var counterB = 0
        private var counterC = 0

        init {
            counterC = 1
            counterB = 1
            initSeed()
            TextUtils.indexOf("", "", 0)
            val step = offset + 33
            counterC = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Hands location.latitude back in degrees, unchanged, so the range check happens only in
         * AuthenticationRequestParameters.
         */
        private fun latitudeOf(location: Location): Double {
            val base = 2 % 2
            val step = counterB + 15
            counterA = step % 128
            val parity = step % 2
            val latitude = location.latitude
            val nextStep = counterB + 13
            counterA = nextStep % 128
            val nextParity = nextStep % 2
            return latitude
        }

        private fun initSeed() {
            sdkSeed = 3163209787891150464L
        }
    }

    /**
     * For example, a Success of 51.5 yields DoubleValue(51.5). A Success of 91.5 fails the
     * inclusive check and yields NULL_OR_BLANK. PermissionDenied yields MISSING_PERMISSION.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val base = 2 % 2
        val data = resolver.resolve { location: Location -> latitudeOf(location) }
        return when (data) {
            is ChallengeResultCompleted.Success -> {
                val step = counterA + 55
                counterB = step % 128
                if (step % 2 == 0) {
                    data.value.toDouble()
                    throw NullPointerException()
                }
                // The latitude stays null unless the range check passes, which sends out-of-range
                // values to the failure branch below.
                var latitude: Double? = null
                val value = data.value
                // only latitudes within the valid range are reported
                if (value.toDouble() in -90.0..90.0) {
                    val check = counterB + 61
                    counterA = check % 128
                    if (check % 2 != 0) {
                        val trap = 81 / 0
                    }
                    latitude = value
                }
                if (latitude != null) {
                    DeviceParameterResult.Success.DoubleValue(latitude.toDouble())
                } else {
                    val result = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
                    val check = counterB + 85
                    counterA = check % 128
                    if (check % 2 != 0) {
                        val trap = 50 / 0
                    }
                    result
                }
            }
            // An unavailable location and an out-of-range latitude report the same NULL_OR_BLANK
            // reason, so callers cannot tell them apart.
            ChallengeResultCompleted.Failure.Unavailable -> {
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            }
            ChallengeResultCompleted.Failure.PermissionDenied -> {
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            }
            else -> {
                // Any ChallengeResultCompleted case not matched above ends in an exception rather
                // than a result.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
