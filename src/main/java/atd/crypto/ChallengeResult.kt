package atd.crypto

/**
 * [atd.reflect.MethodCache] under the names [JsonEncryptor] uses: [getSDKReferenceNumber] looks a hidden method up by
 * id, [getSDKAppID] loads it, [getDeviceData] loads a hidden class. The names stay encoded, so a load fails.
 */
object ChallengeResult {
    @JvmStatic
    fun getSDKReferenceNumber(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun getSDKAppID(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun getDeviceData(key: Char, offset: Int, length: Int): Any =
        throw UnsupportedOperationException("hidden class at $offset is not available")
}
