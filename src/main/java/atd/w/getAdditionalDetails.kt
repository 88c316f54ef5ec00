package atd.w

import android.app.Application

/**
 * Tells whether the app may request to install packages (API 26 on).
 */
interface getAdditionalDetails {
    fun getSDKAppID(): Boolean
}

/**
 * The application's answer: [android.content.pm.PackageManager.canRequestPackageInstalls].
 */
class getSDKEphemeralPublicKey(private val application: Application) : getAdditionalDetails {
    override fun getSDKAppID(): Boolean = application.packageManager.canRequestPackageInstalls()
}
