package atd.r

/** The settings reader [core.reader.ValueReader] as atd/w/BooleanPropertyParameter names it. */
typealias PropertyReader = core.reader.ValueReader

/** The application's settings reader ([sdk.settings.ApplicationSettingsSource]) as atd/w/BooleanPropertyParameter names it. */
typealias AppPropertyReader = sdk.settings.ApplicationSettingsSource

/** The settings reader [core.reader.ValueReader] as atd/w/SdkReferenceNumberParameter names it. */
typealias DeviceDataReader = core.reader.ValueReader

/** The application's settings reader ([sdk.settings.ApplicationSettingsSource]) as atd/w/SdkReferenceNumberParameter names it. */
typealias AppDeviceDataReader = sdk.settings.ApplicationSettingsSource
