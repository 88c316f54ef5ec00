@file:JvmName("JsonConverter")

package atd.json

import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/** The same JSON object as an org.json one. */
fun toOrgJson(json: JsonObject?): JSONObject? = json?.let { JSONObject(it.toString()) }
