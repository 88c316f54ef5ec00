package sdk.runtime;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of methods that the string decoders call by id. The table itself is hidden from the
 * sources: nothing is decoded here, so an id that was never stored stays unresolved (null).
 */
public final class ReflectionCache {
    private static final ConcurrentHashMap<Integer, Object> methods = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    public static Object get(int id) {
        return methods.get(id);
    }

    public static Object load(char mask, int offset, int length, int id, boolean isStatic, String name,
            Class<?>[] parameterTypes) {
        return methods.get(id);
    }
}
