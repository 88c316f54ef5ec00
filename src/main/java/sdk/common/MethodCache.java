package sdk.common;

import sdk.runtime.ReflectionCache;

/** The decoders' method table under the name sdk/jwe uses: see {@link ReflectionCache}. */
public final class MethodCache {

    private MethodCache() {
    }

    public static Object get(int id) {
        return ReflectionCache.get(id);
    }

    public static Object load(char mask, int offset, int length, int id, boolean isStatic, String name,
            Class<?>[] parameterTypes) {
        return ReflectionCache.load(mask, offset, length, id, isStatic, name, parameterTypes);
    }
}
