/*
 * Reports the device's SIM carrier ID as a device parameter result. It returns a failure when the
 * platform is below API level 28 or when the inherited telephony manager lookup yields null. The
 * companion object holds static counters, which each call updates, and fixed values that
 * initStatics sets once during class initialization.
 */
package threeds.params

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Build
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult

/**
 * Implementation of [TelephonyParameterProvider] that returns the SIM Carrier ID associated with the device.
 */
class SimCarrierIdProvider constructor(application: Application) : TelephonyParameterProvider(application) {
    override fun getParameterResult(): DeviceParameterResult {
        val i = 2 % 2
        // getSimCarrierId exists only from API level 28, so older platforms get
        // UNSUPPORTED_OR_DEPRECATED without touching the manager.
        if (Build.VERSION.SDK_INT < 28) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        val telephonyManager = getTelephonyManager()
        if (telephonyManager != null) {
            val i1 = ephemeralCounter + 123
            // Counters stay in 0..127; for example, ephemeralCounter 1 gives 124, so authCounter
            // becomes 124.
            authCounter = i1 % 128
            val i2 = i1 % 2
            // The raw int from the platform is wrapped unchanged in a success result.
            return DeviceParameterResult.Success.IntValue(telephonyManager.getSimCarrierId())
        }
        // A null manager is reported as NULL_OR_BLANK rather than as unsupported.
        val result: DeviceParameterResult = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // With authCounter 124 this gives 157, so ephemeralCounter becomes 29.
        val i1 = authCounter + 33
        ephemeralCounter = i1 % 128
        if (i1 % 2 == 0) {
            val i2 = 50 / 0
        }
        return result
    }

    companion object {
        // Counters that drive the opaque branch checks above.
        private var authCounter = 0
        private var cancelCounter = 1
        private var staticBytes: ByteArray? = null
        private var staticMask = 0
        private var ephemeralCounter = 1
        private var staticSeed = 0
        private var staticOffset = 0
        private var resultCounter = 0

        init {
            initStatics()
            // These platform calls take zero or empty arguments, and their results are discarded.
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            TypedValue.complexToFloat(0)
            Drawable.resolveOpacity(0, 0)
            View.combineMeasuredStates(0, 0)
            TextUtils.lastIndexOf("", '0')
            InitToken(0.toByte())
            val i = cancelCounter + 21
            resultCounter = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * This runs from the companion init block before any other static use.
         */
        internal fun initStatics() {
            staticSeed = 654464300
            staticOffset = 1257414680
            staticMask = -1102190603
            staticBytes = byteArrayOf()
        }
    }

    /**
     * The byte constructor ignores its argument and delegates to the private constructor.
     */
    class InitToken private constructor() {
        constructor(b: Byte) : this()
    }
}
