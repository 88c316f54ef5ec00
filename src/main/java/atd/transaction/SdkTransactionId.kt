package atd.transaction

/** The SDK's id of a transaction. */
class SdkTransactionId(val value: String) {
    override fun equals(other: Any?) = other is SdkTransactionId && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = value

    companion object {
        // Called with a pair of keys: keys summing to 1 give the text of params[0], to 3 make an id from it.
        @JvmStatic
        fun dispatch(entropy: Int, params: Array<Any?>, key: Int, mask: Int, offset: Int, salt: Int, counterKey: Int): Any =
            when (key + counterKey) {
                1 -> (params[0] as SdkTransactionId).value
                3 -> SdkTransactionId(params[0] as String)
                else -> throw IllegalArgumentException()
            }
    }
}
