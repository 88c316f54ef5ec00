package atd.challenge

import org.json.JSONException
import org.json.JSONObject

/** The data that a challenge request carries: its value, written to JSON; clear drops it. */
interface ChallengeData<T> {
    fun data(): T

    @Throws(JSONException::class)
    fun toJson(): JSONObject

    fun clear()
}
