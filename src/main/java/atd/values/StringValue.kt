package atd.values

/** A string value handed on by an error source (also atd.security.SecureString and atd.secure.ProtectedString); clear empties it. */
class StringValue(text: String) {
    var text = text
        private set

    override fun toString() = text

    companion object {
        // Called with keys summing to 3: gives the text of the value in params[0]; to 1: clears it.
        @JvmStatic
        fun dispatch(entropy: Int, mask: Int, offset: Int, key: Int, params: Array<Any?>, salt: Int, counterKey: Int): Any =
            when (key + counterKey) {
                3 -> (params[0] as StringValue).text
                1 -> {
                    (params[0] as StringValue).text = ""
                }
                else -> throw IllegalArgumentException()
            }
    }
}
