package sdk.settings

import android.app.Application
import android.provider.Settings
import atd.lookup.StringLookup
import atd.r.getSDKTransactionID
import core.reader.ValueReader
import core.source.ValueSource

/**
 * Reads one of the device's settings by its name.
 */
interface SettingsSource {
    fun getValue(name: String): String?
}

/**
 * The application's view of the device settings: a global setting, else a secure one, else a system one.
 * It is also the [ValueSource], [ValueReader], [StringLookup] and [getSDKTransactionID] of the parameters that read
 * settings.
 */
class ApplicationSettingsSource(private val application: Application) :
    SettingsSource, ValueSource, ValueReader, StringLookup, getSDKTransactionID {

    override fun getValue(name: String): String? {
        val resolver = application.contentResolver
        return Settings.Global.getString(resolver, name)
            ?: Settings.Secure.getString(resolver, name)
            ?: Settings.System.getString(resolver, name)
    }

    override fun readValue(name: String): String? = getValue(name)

    override fun read(name: String): String? = getValue(name)

    override fun lookup(name: String): String? = getValue(name)

    override fun getSDKReferenceNumber(name: String): String? = getValue(name)
}
