package atd.m

import android.app.Application
import android.util.DisplayMetrics
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKAppID

/**
 * A device parameter read from the display metrics of the application's resources.
 */
abstract class DisplayMetricsParameter(private val application: Application) : getSDKAppID() {
    protected fun getDisplayMetrics(): DisplayMetrics = application.resources.displayMetrics
}
