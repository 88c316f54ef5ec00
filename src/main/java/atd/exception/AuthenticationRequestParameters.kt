package atd.exception

import atd.challenge.ChallengeResult
import atd.errors.SdkError

/** A failure during a challenge: what went wrong, its protocol error code and the challenge's result. */
class AuthenticationRequestParameters(
    message: String,
    val errorCode: SdkError,
    val challengeResult: ChallengeResult?,
) : Exception(message)
