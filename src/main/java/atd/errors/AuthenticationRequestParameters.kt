package atd.errors

import sdk.error.SdkError

/** The SDK's failures as atd.crypto and atd.am name them; each gives the exception of its [SdkError]. */
enum class AuthenticationRequestParameters(private val error: SdkError) {
    CRYPTO_FAILURE(SdkError.CRYPTO_FAILURE);

    fun getDeviceData(): RuntimeException = error.toException()

    fun toException(): RuntimeException = error.toException()
}
