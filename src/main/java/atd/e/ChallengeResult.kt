package atd.e

/**
 * [atd.reflect.MethodCache] under the names these callers use: [getSDKReferenceNumber] and [cachedMethod] look a
 * hidden method up by id, [getSDKAppID] and [loadMethod] load it (also as [getCachedMethod]/[findCachedMethod] and
 * [resolveMethod]).
 */
object ChallengeResult {
    @JvmStatic
    fun getSDKReferenceNumber(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun getSDKAppID(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun cachedMethod(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun loadMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun getCachedMethod(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun findCachedMethod(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun resolveMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)
}
