package atd.values

/** A string value handed on by an error source. */
class StringValue(val text: String) {
    override fun toString() = text

    companion object {
        // Called with keys summing to 3: gives the text of the value in params[0].
        @JvmStatic
        fun dispatch(entropy: Int, mask: Int, offset: Int, key: Int, params: Array<Any?>, salt: Int, counterKey: Int): Any =
            when (key + counterKey) {
                3 -> (params[0] as StringValue).text
                else -> throw IllegalArgumentException()
            }
    }
}
