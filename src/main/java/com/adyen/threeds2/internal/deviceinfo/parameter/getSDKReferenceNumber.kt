package com.adyen.threeds2.internal.deviceinfo.parameter

import android.app.Application

/**
 * Tells whether the app holds a permission.
 */
interface getSDKReferenceNumber {
    fun getSDKReferenceNumber(permission: String): Boolean
}

/**
 * The permission check that parameters use by default: the one of the application.
 */
fun getDeviceData(application: Application): getSDKReferenceNumber = AuthenticationRequestParameters(application)
