/*
 * Single-method availability test against a Context, usable as a lambda.
 */
package atd.availability

import android.content.Context

fun interface AvailabilityCheck {

    fun isAvailable(context: Context): Boolean
}
