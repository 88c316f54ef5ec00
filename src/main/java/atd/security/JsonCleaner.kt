package atd.security

import org.json.JSONObject

/** Empties a JSON object that has been handed on, so that its values are not kept. */
object JsonCleaner {
    fun clean(json: JSONObject) {
        json.keys().asSequence().toList().forEach { json.remove(it) }
    }
}
