/*
 * Declares one operation that supplies a transaction identifier as a non-null String.
 */
package sdk.wifi

interface TransactionIdProvider {
    
    fun transactionId(): String
}
