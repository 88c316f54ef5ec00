/*
 * Reports the voicemail alpha tag as a device parameter. It returns MISSING_PERMISSION when both
 * inherited checks, ChallengeResult() and ChallengeResultCancelled(), are false. The public
 * constructor obtains a value from getDeviceData(application) and passes it through the private
 * constructor to the base class. When either check passes, the tag is read from the
 * TelephonyManager given by the inherited BuildConfig(); a missing manager or a null tag gives
 * NULL_OR_BLANK. The companion object keeps counters shared by all instances, bounded to 0..127 by
 * modulo 128, and its init sets the key fields once when the class loads.
 */
package atd.y

import android.app.Application
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.ExpandableListView

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

class InitializeResultFailure : InitializeResultSuccess {
    /**
     * Lets callers build the collector from an Application alone, since the device-data value is
     * computed here and passed straight to the base class.
     */
    constructor(application: Application) : this(
        application,
        com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData(application)
    )

    private constructor(
        application: Application,
        number: com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber
    ) : super(application, number)

    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        val i = 2 % 2
        // On the first call tempCounter is 0, so i2 is 117 and counter becomes 117; the odd value
        // skips the branch below.
        val i2 = tempCounter + 117
        counter = i2 % 128
        if (i2 % 2 == 0) {
            ChallengeResult()
            (null as Any).hashCode()
            throw NullPointerException()
        }
        // Either check returning true is enough to go on and read the tag.
        return if (!ChallengeResult() && !ChallengeResultCancelled()) {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        } else {
            val manager = BuildConfig()
            if (manager != null) {
                val i3 = counter + 13
                tempCounter = i3 % 128
                val i2 = i3 % 2
                val sdkTransactionID = InitializeResultFailure.voiceMailAlphaTag(manager)
                if (sdkTransactionID != null) {
                    val i3 = counter + 49
                    tempCounter = i3 % 128
                    val i5 = i3 % 2
                    return DeviceParameterResult.Success.StringValue(
                        sdkTransactionID
                    )
                        .also {
                            val i6 = tempCounter + 109
                            counter = i6 % 128
                            val i = i6 % 2
                        }
                }
            }
            // Reached when the manager is null or the tag read from it is null.
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
    }

    class Marker private constructor() {
        constructor(value: Byte) : this()
    }

    companion object {
        private var counter = 1
        private var base = 1
        private var tempCounter = 0
        private lateinit var keys: CharArray
        private var key: Char = '\u0000'
        private var lastValue = 0

        init {
            initKeys()
            TextUtils.indexOf("", "", 0, 0)
            ExpandableListView.getPackedPositionForChild(0, 0)
            InitializeResultFailure.Marker(0)
            // base starts at 1, so i is 18 and lastValue is set to 18.
            val i = base + 17
            lastValue = i % 128
            if (i % 2 != 0) {
                val zero = 0
                val i1 = 35 / zero
            }
        }

        private fun voiceMailAlphaTag(manager: TelephonyManager): String? {
            val i = 2 % 2
            val i2 = counter + 27
            tempCounter = i2 % 128
            val i3 = i2 % 2
            val voiceMailAlphaTag: String? = manager.voiceMailAlphaTag
            // On the first call counter is still 117 here, so i4 is 180, which is even, and the
            // tag read from the manager is returned.
            val i4 = counter + 63
            tempCounter = i4 % 128
            return if (i4 % 2 != 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            } else {
                voiceMailAlphaTag
            }
        }

        /**
         * Runs first in the companion init, leaving keys empty and key set before any method is
         * used.
         */
        fun initKeys() {
            keys = CharArray(0)
            key = '\uD392'
        }
    }
}
