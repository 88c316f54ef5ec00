package com.adyen.threeds2.internal.deviceinfo.parameter

import android.app.Application
import android.content.pm.PackageManager
import android.os.Process

/**
 * Checks a permission against the application's grants for this process.
 */
open class AuthenticationRequestParameters(private val application: Application) : getSDKReferenceNumber {
    override fun getSDKReferenceNumber(permission: String): Boolean =
        application.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
