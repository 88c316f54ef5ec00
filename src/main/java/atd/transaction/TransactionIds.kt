package atd.transaction

/**
 * The transaction ids that a 3-D Secure 2 message carries: the SDK's, the 3DS server's and the access server's, and
 * a fourth that the response messages leave out (also named TransactionContext and TransactionInfo).
 */
class TransactionIds(
    sdkTransactionId: String?,
    threeDsServerTransactionId: String?,
    acsTransactionId: String?,
    fourthTransactionId: String?,
) {
    var sdkTransactionId = sdkTransactionId
        private set
    var threeDsServerTransactionId = threeDsServerTransactionId
        private set
    var acsTransactionId = acsTransactionId
        private set
    var fourthTransactionId = fourthTransactionId
        private set

    fun clear() {
        sdkTransactionId = null
        threeDsServerTransactionId = null
        acsTransactionId = null
        fourthTransactionId = null
    }

    companion object {
        // Called with keys summing to 2: drops the ids of params[0].
        @JvmStatic
        fun dispatch(entropy: Int, params: Array<Any?>, key: Int, mask: Int, offset: Int, salt: Int, counterKey: Int): Any? =
            when (key + counterKey) {
                2 -> {
                    (params[0] as TransactionIds).clear()
                    null
                }
                else -> throw IllegalArgumentException()
            }
    }
}
