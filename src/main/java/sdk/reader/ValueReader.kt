package sdk.reader

/**
 * [core.reader.ValueReader] under the name atd/w/AuthenticationRequestParameters uses.
 */
typealias ValueReader = core.reader.ValueReader

typealias ApplicationValueReader = sdk.settings.ApplicationSettingsSource
