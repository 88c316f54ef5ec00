/*
 * Lets a type produce a JSONObject of itself, possibly throwing JSONException.
 */
package atd.json

import org.json.JSONException
import org.json.JSONObject

internal interface JsonSource {
    @Throws(JSONException::class)
    fun toJson(): JSONObject
}
