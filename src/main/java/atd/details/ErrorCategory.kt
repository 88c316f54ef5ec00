package atd.details

/** The category of a protocol error. */
enum class ErrorCategory {
    NONE,
}
