package atd.model

import org.json.JSONException

/** Makes the encrypter that [atd.crypto.JsonEncryptor] hands the JSON's bytes to. */
interface EncrypterSource {
    @Throws(JSONException::class)
    fun newEncrypter(): Any
}
