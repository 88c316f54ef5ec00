package atd.runtime;

/** The decoders' method table under the name the message extension uses: see {@link atd.reflect.MethodCache}. */
public final class MethodCache {

    private MethodCache() {
    }

    public static Object get(int id) {
        return atd.reflect.MethodCache.get(id);
    }

    public static Object create(char mask, int offset, int length, int id, boolean isStatic, String name,
            Class<?>[] parameterTypes) {
        return atd.reflect.MethodCache.load(mask, offset, length, id, isStatic, name, parameterTypes);
    }
}
