package sdk.runtime;

import atd.reflect.MethodCache;

/** {@link MethodCache}, the decoders' hidden method table, under the name sdk/encoding uses. */
public final class ReflectionCache {

    private ReflectionCache() {
    }

    public static Object get(int id) {
        return MethodCache.get(id);
    }

    public static Object load(char mask, int offset, int length, int id, boolean isStatic, String name,
            Class<?>[] parameterTypes) {
        return MethodCache.load(mask, offset, length, id, isStatic, name, parameterTypes);
    }
}
