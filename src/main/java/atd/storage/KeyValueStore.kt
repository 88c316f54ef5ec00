package atd.storage

import android.content.Context

/** Where the SDK keeps a string value by key. */
interface KeyValueStore {
    fun getString(context: Context, key: String): String?

    fun putString(context: Context, key: String, value: String?)
}
