package atd.model

/** The message types under the name the error result uses: [MessageType]. */
typealias ResultType = MessageType
