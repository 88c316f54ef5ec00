package atd.secure

/** A string value under the name the error result uses: [atd.values.StringValue]. */
typealias ProtectedString = atd.values.StringValue
