/*
 * Reports the Bluetooth adapter name as a device parameter result, building on BluetoothParameter.
 * AuthenticationRequestParameters checks the inherited permission first. It then obtains the
 * adapter and reads its name through the companion's readAdapterName, returning a string success
 * or a MISSING_PERMISSION or NULL_OR_BLANK failure. Both methods share the companion counters
 * stateIndex and stateCounter. Each adds a constant to one counter, stores the sum modulo 128 in
 * the other and throws on the guarded parity, so the outcome depends on the order of earlier
 * calls.
 */
package atd.device

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewConfiguration
import atd.bluetooth.BluetoothParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getDeviceData
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class BluetoothDeviceName private constructor(
    application: Application,
    deviceParameter: getSDKReferenceNumber
) : BluetoothParameter(application, deviceParameter) {

    constructor(application: Application) : this(
        application,
        getDeviceData(application)
    )

    /**
     * On a first call with permission and an adapter, stateCounter is 1, so next is 42 and
     * stateIndex becomes 42. readAdapterName then computes 71 and 115, both odd, and the name is
     * returned. A null adapter and a null name both end in NULL_OR_BLANK.
     */
    override fun AuthenticationRequestParameters(): DeviceParameterResult {
        if (!hasPermission()) {
            val missingPermission = DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.MISSING_PERMISSION
            )
            // With stateCounter at its initial 1 the sum is 114, which is even, so the failure is
            // returned rather than thrown.
            val next = stateCounter + 113
            stateIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return missingPermission
        }

        val bluetoothAdapter = obtainBluetoothAdapter()
        if (bluetoothAdapter != null) {
            val next = stateCounter + 41
            stateIndex = next % 128
            if (next % 2 != 0) {
                readAdapterName(bluetoothAdapter)
                throw NullPointerException()
            }
            val deviceName = readAdapterName(bluetoothAdapter)
            if (deviceName != null) {
                return DeviceParameterResult.Success.StringValue(deviceName)
            }
        }
        val nullOrBlank = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val next = stateCounter + 23
        stateIndex = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return nullOrBlank
    }

    class Token private constructor() {
        constructor(flag: Byte) : this()
    }

    companion object {
        private var initSeed: Int = 1
        private var markerChar: Char = '\u0000'

        // Counters that drive the parity checks; an odd sum makes the check throw.
        private var stateIndex: Int = 0
        private var stateCounter: Int = 1
        private var cipherTable: CharArray? = null
        private var initState: Int = 0

        /**
         * Runs once at class load; initSeed is 1, so next is 52, initState becomes 52 and the
         * check passes.
         */
        init {
            initTables()
            View.getDefaultSize(0, 0)
            ViewConfiguration.getMaximumFlingVelocity()
            Token(0.toByte())
            val next = initSeed + 51
            initState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        internal fun initTables() {
            cipherTable = charArrayOf()
            markerChar = '\ud392'
        }

        /**
         * Reads the stateIndex set by the caller and leaves stateCounter at the last sum, 115
         * after a first successful read, which seeds the next call.
         */
        private fun readAdapterName(bluetoothAdapter: BluetoothAdapter): String? {
            val next = stateIndex + 29
            stateCounter = next % 128
            if (next % 2 == 0) {
                bluetoothAdapter.name
                throw NullPointerException()
            }
            val name = bluetoothAdapter.name
            val after = stateIndex + 73
            stateCounter = after % 128
            if (after % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return name
        }
    }
}
