package atd.o

import android.app.Application
import java.util.Locale

/**
 * Gives the locale the device is set to.
 */
interface LocaleProvider {
    fun getLocale(): Locale
}

/**
 * The first locale of the application's configuration.
 */
class DefaultLocaleProvider(private val application: Application) : LocaleProvider {
    override fun getLocale(): Locale = application.resources.configuration.locales[0]
}
