package core.source

/**
 * Reads a device value by its name.
 */
interface ValueSource {
    fun readValue(name: String): String?
}

typealias AndroidValueSource = sdk.settings.ApplicationSettingsSource
