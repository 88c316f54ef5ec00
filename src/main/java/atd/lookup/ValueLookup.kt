package atd.lookup

/**
 * [StringLookup] under the name atd/t/ChallengeResult uses.
 */
typealias ValueLookup = StringLookup

/** The application's settings reader ([sdk.settings.ApplicationSettingsSource]) as atd/t/ChallengeResult names it. */
typealias AuthenticationRequestParameters = sdk.settings.ApplicationSettingsSource
