/*
 * Forwards to atd.reflect.MethodCache of the same simple name, so callers in this package reach it
 * as atd.runtime.MethodCache; nothing is stored here.
 */
package atd.runtime

/**
 * [atd.reflect.MethodCache] under the names these callers use.
 */
object MethodCache {
    @JvmStatic
    fun get(id: Int): Any? = atd.reflect.MethodCache.get(id)

    @JvmStatic
    fun load(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = atd.reflect.MethodCache.load(key, offset, length, id, isField, name, parameterTypes)

    /**
     * Goes through load above, not the shared cache directly, so create and load give the same
     * result for the same arguments.
     */
    @JvmStatic
    fun create(
        key: Char, offset: Int, length: Int, id: Int, isField: Boolean, name: String?, parameterTypes: Array<out Class<*>?>?
    ): Any = load(key, offset, length, id, isField, name, parameterTypes)
}
