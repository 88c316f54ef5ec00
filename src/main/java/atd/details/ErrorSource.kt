package atd.details

/** Where an error came from. */
enum class ErrorSource {
    NONE,
}
