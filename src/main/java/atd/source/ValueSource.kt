package atd.source

/** Reads one of the device's settings by its name: [sdk.settings.SettingsSource]. */
typealias ValueSource = sdk.settings.SettingsSource

/** The application's settings reader, [sdk.settings.ApplicationSettingsSource]. */
typealias ApplicationValueSource = sdk.settings.ApplicationSettingsSource
