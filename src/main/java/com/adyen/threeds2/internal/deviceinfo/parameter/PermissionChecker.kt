package com.adyen.threeds2.internal.deviceinfo.parameter

import android.app.Application

/**
 * The permission check under the name some parameters use: [isGranted] is [getSDKReferenceNumber.getSDKReferenceNumber].
 */
interface PermissionChecker : getSDKReferenceNumber {
    fun isGranted(permission: String): Boolean = getSDKReferenceNumber(permission)
}

class DefaultPermissionChecker(application: Application) :
    AuthenticationRequestParameters(application), PermissionChecker
