/*
 * Makes atd.details.ErrorSource usable as atd.error.ErrorSource; both names denote one enum.
 */
package atd.error

typealias ErrorSource = atd.details.ErrorSource
