/*
 * Reports the locale from the LocaleProvider as "language-country"; for example, language "en" and
 * country "US" give "en-US". If either part is empty, it returns a NULL_OR_BLANK failure instead.
 * The companion keeps counters that collect advances modulo 128, plus flags and a table key set
 * once by initFlags from the companion init.
 */
package atd.o

import android.app.Application
import android.view.ViewConfiguration
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterCollector
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import java.util.Locale

/**
 * Reports the current [Locale] as "language-country".
 */
internal class ChallengeResultCancelled private constructor(
    application: Application,
    private val localeProvider: LocaleProvider,
) : DeviceParameterCollector() {
    /**
     * Public entry point that builds a DefaultLocaleProvider from the same application.
     */
    constructor(application: Application) : this(application, DefaultLocaleProvider(application))

    /**
     * Both parts must be non-empty: a locale with language "en" and empty country fails rather
     * than returning "en".
     */
    override fun collect(): DeviceParameterResult {
        val i = 2 % 2
        val locale: Locale = localeProvider.getLocale()
        val language = locale.language
        val country = locale.country
        if (language.isNotEmpty()) {
            val i1 = stepCounter + 101
            stepResult = i1 % 128
            val i2 = i1 % 2
            if (country.isNotEmpty()) {
                val i3 = stepCounter + 113
                stepResult = i3 % 128
                val i4 = i3 % 2
                return DeviceParameterResult.Success.StringValue("$language-$country")
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private var primaryFlag = false
        private var tableKey = 0

        private var stringTable: CharArray? = null

        /**
         * collect adds a constant to stepCounter and stores the result mod 128 in stepResult; from
         * 0, adding 101 gives 101.
         */
        private var stepCounter: Int = 0
        private var stepResult: Int = 1
        private var initCounter: Int = 1
        private var initResult: Int = 0

        private var secondaryFlag = false

        /**
         * initFlags runs before initResult is computed: initCounter 1 plus 95 gives 96.
         */
        init {
            initFlags()
            ViewConfiguration.getScrollBarSize()
            val i = initCounter + 95
            initResult = i % 128
            val i1 = i % 2
        }

        @JvmStatic
        fun initFlags() {
            stringTable = charArrayOf()
            // 0 ushr 19 is 0, so tableKey ends up as -209761750.
            tableKey = (0 ushr 19) - 209761750
            primaryFlag = true
            secondaryFlag = true
        }
    }
}
