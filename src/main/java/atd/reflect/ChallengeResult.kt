package atd.reflect

/**
 * [MethodCache] under the names these callers use: [getCachedMethod] looks a hidden method up by id, [loadMethod]
 * loads it.
 */
object ChallengeResult {
    @JvmStatic
    fun getCachedMethod(id: Int): Any? = MethodCache.get(id)

    @JvmStatic
    fun loadMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = MethodCache.load(key, offset, length, id, isField, name, parameterTypes)
}
