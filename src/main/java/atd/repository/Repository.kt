package atd.repository

/**
 * Reads one of the device's settings by its name: [sdk.settings.SettingsSource] under the name these callers use.
 */
typealias Repository = sdk.settings.SettingsSource

typealias ApplicationRepository = sdk.settings.ApplicationSettingsSource
