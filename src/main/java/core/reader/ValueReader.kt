package core.reader

/**
 * Reads a device value by its name.
 */
interface ValueReader {
    fun read(name: String): String?
}

typealias ApplicationValueReader = sdk.settings.ApplicationSettingsSource
