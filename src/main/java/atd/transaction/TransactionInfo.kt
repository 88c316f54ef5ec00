package atd.transaction

/** A message's transaction ids under the name the error result uses: [TransactionIds]. */
typealias TransactionInfo = TransactionIds
