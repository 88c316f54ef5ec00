package atd.errors

/** An error the SDK reports: its protocol error code and description. */
interface SdkError {
    val code: String
    val description: String
}
