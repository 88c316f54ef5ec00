package atd.ab

import android.app.Application

/**
 * The string source of [ChallengeStatusHandler]: the Wi-Fi package's [sdk.wifi.TransactionIdProvider].
 */
typealias getTransactionStatus = sdk.wifi.TransactionIdProvider

/** [sdk.wifi.TransactionIdProvider.transactionId] under the name [ChallengeStatusHandler] calls. */
fun getTransactionStatus.getSDKTransactionID(): String = transactionId()

/**
 * The source that [ChallengeStatusHandler] is created with (API 29 on). No file of this source names the value it
 * reads, so it has none to give: [transactionId] throws.
 */
class ChallengeResultKt(application: Application) : getTransactionStatus {
    override fun transactionId(): String =
        throw UnsupportedOperationException("the value of this source is not named in this source")
}
