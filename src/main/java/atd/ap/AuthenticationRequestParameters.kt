package atd.ap

/**
 * A marker value that the SDK's reflective code reads by its field name and adds to a set.
 */
enum class AuthenticationRequestParameters {
    getSDKTransactionID
}
