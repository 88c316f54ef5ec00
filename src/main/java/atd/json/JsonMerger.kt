package atd.json

import org.json.JSONObject

/** Joins two JSON objects into a new one: the first's entries, then the second's. */
object JsonMerger {
    fun merge(first: JSONObject, second: JSONObject): JSONObject {
        val merged = JSONObject()
        for (json in listOf(first, second)) {
            json.keys().forEach { merged.put(it, json.get(it)) }
        }
        return merged
    }
}
