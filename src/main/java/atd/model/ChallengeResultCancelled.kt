package atd.model

/** The encrypted device data that [atd.crypto.JsonEncryptor] hands back. */
interface ChallengeResultCancelled
