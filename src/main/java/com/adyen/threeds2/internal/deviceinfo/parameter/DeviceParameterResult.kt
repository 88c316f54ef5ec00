package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * The result of reading one device parameter: the value read, or a failure with the reason it could not be read.
 * A success prints as its bare value; a failure's [Failure.Reason.code] is what the device data reports for it.
 */
sealed class DeviceParameterResult {

    sealed class Success : DeviceParameterResult() {
        abstract val value: Any

        override fun toString(): String = value.toString()

        data class BooleanValue(override val value: Boolean) : Success() {
            override fun toString(): String = value.toString()
        }

        data class StringValue(override val value: String) : Success() {
            override fun toString(): String = value
        }

        data class IntValue(override val value: Int) : Success() {
            override fun toString(): String = value.toString()
        }

        data class LongValue(override val value: Long) : Success() {
            override fun toString(): String = value.toString()
        }

        data class FloatValue(override val value: Float) : Success() {
            override fun toString(): String = value.toString()
        }

        data class DoubleValue(override val value: Double) : Success() {
            override fun toString(): String = value.toString()
        }

        data class StringsListValue(override val value: List<String>) : Success() {
            override fun toString(): String = value.toString()

            fun unbox_impl(): List<String> = value
        }
    }

    data class Failure(val reason: Reason) : DeviceParameterResult() {
        enum class Reason(val code: String) {
            RESTRICTED("RE01"),
            UNSUPPORTED_OR_DEPRECATED("RE02"),
            MISSING_PERMISSION("RE03"),
            NULL_OR_BLANK("RE04"),
        }
    }
}
