package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * Parses the text of a stored setting: a flag ("1"/"0", "true"/"false") or a whole number; null when it is neither.
 */
object getSDKTransactionID {
    fun getSDKTransactionID(value: String): Boolean? =
        when (value.trim().lowercase()) {
            "1", "true" -> true
            "0", "false" -> false
            else -> null
        }

    fun getSDKReferenceNumber(value: String): Int? = value.trim().toIntOrNull()
}
