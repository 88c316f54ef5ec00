package sdk.reflect;

import sdk.runtime.ReflectionCache;

/** The decoders' method table under the name sdk/variant uses: see {@link ReflectionCache}. */
public final class MethodResolver {

    private MethodResolver() {
    }

    public static Object getCached(int id) {
        return ReflectionCache.get(id);
    }

    public static Object resolve(char mask, int offset, int length, int id, boolean isStatic, String name,
            Class<?>[] parameterTypes) {
        return ReflectionCache.load(mask, offset, length, id, isStatic, name, parameterTypes);
    }
}
