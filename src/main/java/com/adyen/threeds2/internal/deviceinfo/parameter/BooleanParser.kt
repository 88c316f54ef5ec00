package com.adyen.threeds2.internal.deviceinfo.parameter

/**
 * The flag parser under the name some parameters use: [getSDKTransactionID.getSDKTransactionID].
 */
object BooleanParser {
    fun parse(value: String): Boolean? = getSDKTransactionID.getSDKTransactionID(value)
}
