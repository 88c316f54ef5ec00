package atd.model

/** An error message value: atd.ac.AuthenticationRequestParameters under the name the error events use. */
typealias ErrorMessageImpl = atd.ac.AuthenticationRequestParameters
