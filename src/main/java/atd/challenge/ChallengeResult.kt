package atd.challenge

/** The result of a challenge, which a failure during the challenge carries with it. */
interface ChallengeResult
