package atd.reflect

/**
 * The table of methods that the SDK's hidden-string code calls reflectively, by id. The classes and names it would
 * load them from stay encoded in this source, so nothing is cached and a load fails.
 */
object MethodCache {
    @JvmStatic
    fun get(id: Int): Any? = null

    @JvmStatic
    fun cachedMethod(id: Int): Any? = get(id)

    @JvmStatic
    fun find(id: Int): Any? = get(id)

    @JvmStatic
    fun cached(id: Int): Any? = get(id)

    @JvmStatic
    fun getCachedMethod(id: Int): Any? = get(id)

    @JvmStatic
    fun lookup(id: Int): Any? = get(id)

    @JvmStatic
    fun load(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = throw UnsupportedOperationException("hidden method $id is not available")

    @JvmStatic
    fun loadMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun resolve(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun resolveMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)
}
