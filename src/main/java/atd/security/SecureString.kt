package atd.security

/** A string value under the name the challenge request uses: [atd.values.StringValue]. */
typealias SecureString = atd.values.StringValue
