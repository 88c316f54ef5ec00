package atd.fields

/** What is wrong with a message field: [atd.protocol.ErrorDetail]. */
typealias FieldError = atd.protocol.ErrorDetail
