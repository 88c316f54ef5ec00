package atd.lookup

/**
 * Looks a device value up by its name.
 */
interface StringLookup {
    fun lookup(name: String): String?
}

typealias ApplicationStringLookup = sdk.settings.ApplicationSettingsSource
