package atd.core

/** The hidden method table under the name the challenge request uses: [atd.reflect.MethodCache]. */
typealias MethodCache = atd.reflect.MethodCache
