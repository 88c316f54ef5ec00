/*
 * Forwards to atd.reflect.MethodCache, whose get returns null and whose load throws
 * UnsupportedOperationException. So cached always yields null, and load and create always throw.
 */
package atd.loader

/**
 * The hidden method table under the name atd.parsing and atd.signing use: [atd.reflect.MethodCache].
 */
object MethodCache {
    @JvmStatic
    fun cached(id: Int): Any? = atd.reflect.MethodCache.cached(id)

    @JvmStatic
    fun load(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    /**
     * Goes through this object's load, not the reflect one directly.
     */
    @JvmStatic
    fun create(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)
}
