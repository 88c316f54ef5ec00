package atd.e

/**
 * [atd.reflect.MethodCache], the hidden method table, under the names atd/w's parameters use.
 */
typealias MethodCache = atd.reflect.MethodCache

typealias MethodRegistry = atd.reflect.MethodCache
