package atd.model

/** The error that an error result reports, under the name it uses: an [ErrorCode]. */
typealias ErrorInfo = ErrorCode
