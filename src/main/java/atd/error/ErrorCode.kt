/*
 * Lets atd.error code name atd.errors.ErrorCode without importing it.
 */
package atd.error

typealias ErrorCode = atd.errors.ErrorCode
