package atd.util

/** [atd.ba.ChallengeResult]'s encode and decode under the name [atd.core.TransactionIdProvider] uses. */
typealias IdCodec = atd.ba.ChallengeResult
