package atd.loader

/** The hidden method table under the name atd.parsing uses: [atd.reflect.MethodCache]. */
typealias MethodCache = atd.reflect.MethodCache
