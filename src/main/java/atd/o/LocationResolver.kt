package atd.o

import android.location.Location

/**
 * Reads the device's location and hands back what [extract] takes from it, or why there is none.
 */
interface LocationResolver {
    fun <T> resolve(extract: (Location) -> T): ChallengeResultCompleted<T>
}

/**
 * The outcome of a [LocationResolver].
 */
sealed class ChallengeResultCompleted<out T> {
    data class Success<out T>(val value: T) : ChallengeResultCompleted<T>()

    sealed class Failure : ChallengeResultCompleted<Nothing>() {
        object Unavailable : Failure()

        object PermissionDenied : Failure()
    }
}
