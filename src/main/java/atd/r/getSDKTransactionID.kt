package atd.r

/**
 * Reads a device value by its name; null when the device has none.
 */
interface getSDKTransactionID {
    fun getSDKReferenceNumber(name: String): String?
}

/** The application's settings reader ([sdk.settings.ApplicationSettingsSource]) as the parameters of atd/t name it. */
typealias AuthenticationRequestParameters = sdk.settings.ApplicationSettingsSource

/** The application's settings reader ([sdk.settings.ApplicationSettingsSource]) as the parameters of atd/v name it. */
typealias getDeviceData = sdk.settings.ApplicationSettingsSource

/** The application's settings reader ([sdk.settings.ApplicationSettingsSource]) as atd/w/ChallengeResultTimeout names it. */
typealias getSDKAppID = sdk.settings.ApplicationSettingsSource
