/*
 * Both lookups return atd.reflect.MethodCache.get, which is always null, and both loads throw its
 * UnsupportedOperationException. For example, id 7 gives the message "hidden method 7 is not
 * available".
 */
package atd.reflection

/**
 * [atd.reflect.MethodCache] under the names these callers use.
 */
object ChallengeResult {
    @JvmStatic
    fun lookup(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun lookupMethod(id: Int): Any? = atd.reflect.MethodCache.get(id)

    /**
     * Only id reaches the exception message; the other arguments are passed on unused.
     */
    @JvmStatic
    fun resolve(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun loadMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)
}
