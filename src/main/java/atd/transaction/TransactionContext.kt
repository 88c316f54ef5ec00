package atd.transaction

/** A message's transaction ids under the name the challenge request uses: [TransactionIds]. */
typealias TransactionContext = TransactionIds
