/*
 * Reports whether the telephony manager says the device can send SMS, wrapped as a boolean
 * success, or returns a NULL_OR_BLANK failure when no manager is available. Each path rewrites one
 * of the companion's two counters from the other, so the path one call takes sets the values the
 * next call reads. The companion init sets the key fields and counters and runs a parity check of
 * its own.
 */
package atd.telephony

import android.app.Application
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * Reports whether the device is able to send SMS messages.
 */
internal class SmsCapableParameter internal constructor(application: Application) :
    TelephonyParameter(application) {
    override fun collect(): DeviceParameterResult {
        val telephonyManager = getTelephonyManager()
        if (telephonyManager != null) {
            // Only the success path writes primaryCounter: on a first call secondaryCounter is 0,
            // so primaryCounter becomes 67.
            primaryCounter = (secondaryCounter + 67) % 128
            return DeviceParameterResult.Success.BooleanValue(telephonyManager.isSmsCapable)
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // On a first failing call primaryCounter is still 1, so branch is 2, which is even, and
        // the failure is returned.
        val branch = primaryCounter + 1
        secondaryCounter = branch % 128
        if (branch % 2 != 0) {
            throw NullPointerException()
        }
        return failure
    }

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var thirdKey: Int = 0
        private var secondKey: Int = 0
        private var firstKey: Int = 0
        private var keyBytes: ByteArray? = null

        // Counters that drive the opaque branches
        private var primaryCounter: Int = 1
        private var initCounter: Int = 1
        private var secondaryCounter: Int = 0
        private var initResult: Int = 0

        init {
            initKeys()
            Color.rgb(0, 0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            TextUtils.getTrimmedLength("")
            ExpandableListView.getPackedPositionChild(0L)
            ExpandableListView.getPackedPositionGroup(0L)
            Marker(0.toByte())
            // initCounter is only set at its declaration, so branch is 92, which is even, and init
            // completes with initResult 92.
            val branch = initCounter + 91
            initResult = branch % 128
            if (branch % 2 != 0) {
                throw NullPointerException()
            }
        }

        internal fun initKeys() {
            firstKey = 1289786857
            secondKey = 1257414770
            thirdKey = -1368582007
            keyBytes = byteArrayOf()
        }
    }
}
