/*
 * Every lookup here ends at atd.reflect.MethodCache.get and returns null. Every load ends at its
 * load and throws UnsupportedOperationException naming the id.
 */
package atd.reflection

/**
 * [atd.reflect.MethodCache] under the names these callers use.
 */
object MethodCache {
    /**
     * Goes through reflect's find, which itself calls get, so the result matches getCached.
     */
    @JvmStatic
    fun find(id: Int): Any? = atd.reflect.MethodCache.find(id)

    @JvmStatic
    fun getCached(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun getCachedMethod(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun cached(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun lookup(id: Int): Any? = atd.reflect.MethodCache.lookup(id)

    @JvmStatic
    fun load(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    /**
     * loadMethod and resolve both route through this object's load, so changing that one method
     * changes all three.
     */
    @JvmStatic
    fun loadMethod(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)

    @JvmStatic
    fun resolve(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)
}
