/*
 * Reads a string device parameter from a transaction status source and wraps it as a result. The
 * public constructor supplies two things: the reference that the base class permission check uses,
 * and a ChallengeResultKt built from the Application as the source.
 * AuthenticationRequestParameters passes three gates in order: the API level, then the permission,
 * then a non-null value. The companion counters stateIndex and stateCounter are stepped on each
 * call and are shared by all instances.
 */
package atd.ab

import android.app.Application
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

/**
 * Provides the string value of [getTransactionStatus]; needs API level 29 and the permission.
 */
class ChallengeStatusHandler private constructor(
    application: Application,
    reference: getSDKReferenceNumber,
    private val statusSource: getTransactionStatus
) : ChallengeStatusReceiver(application, reference) {
    constructor(application: Application) : this(
        application,
        getDeviceData(application),
        ChallengeResultKt(application)
    )

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val zero = 2 % 2
        val next = stateCounter + 89
        stateIndex = next % 128
        val parity = next % 2
        // Below API 29 the call fails with UNSUPPORTED_OR_DEPRECATED, before the permission is
        // checked or the source is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED
        )
        if (!checkPermissionGranted()) {
            val result: DeviceParameterResult = DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.MISSING_PERMISSION
            )
            // stateIndex is always odd when this line is reached. It starts at 1, it is set from
            // stateCounter + 89, and stateCounter only ever takes even values. So afterCheck and
            // afterValue are even and neither throwing branch runs. For example, on the first call
            // next is 89, and afterCheck is 158, which leaves stateCounter at 30.
            val afterCheck = stateIndex + 69
            stateCounter = afterCheck % 128
            if (afterCheck % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }
        val value: String? = statusSource.getSDKTransactionID()
        if (value != null) {
            val afterValue = stateIndex + 107
            stateCounter = afterValue % 128
            val valueParity = afterValue % 2
            val success = DeviceParameterResult.Success.StringValue(value)
            if (valueParity != 0) {
                val trap = 63 / 0
            }
            return success
        }
        // A null value from the source gives NULL_OR_BLANK.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    class InitMarker private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        private var charTable: CharArray = CharArray(0)
        private var baseOffset: Int = 0
        private var keyValue: Long = 0L
        private var stateIndex: Int = 1
        private var stateCounter: Int = 0
        private var guardValue: Int = 0

        init {
            guardValue = 1
            initTables()

            SystemClock.uptimeMillis()

            View.resolveSize(0, 0)

            TextUtils.lastIndexOf("", '0', 0, 0)

            InitMarker(0)
            // baseOffset is still 0 here, so guardValue ends as 109.
            val next = baseOffset + 109
            guardValue = next % 128
            val parity = next % 2
        }

        private fun initTables() {
            charTable = charArrayOf()
            keyValue = 3556264930202134058L
        }
    }

}
