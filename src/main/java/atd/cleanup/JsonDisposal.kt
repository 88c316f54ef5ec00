package atd.cleanup

import org.json.JSONObject

/** Empties a JSON object that is no longer needed, and the objects nested in it. */
object JsonDisposal {
    @JvmStatic
    fun dispose(json: JSONObject) {
        for (key in json.keys().asSequence().toList()) {
            (json.opt(key) as? JSONObject)?.let { dispose(it) }
            json.remove(key)
        }
    }
}
