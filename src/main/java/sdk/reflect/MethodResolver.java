package sdk.reflect;

/** The decoders' method table under the name sdk/variant uses: see {@link atd.reflect.MethodCache}. */
public final class MethodResolver {

    private MethodResolver() {
    }

    public static Object getCached(int id) {
        return atd.reflect.MethodCache.get(id);
    }

    public static Object resolve(char mask, int offset, int length, int id, boolean isStatic, String name,
            Class<?>[] parameterTypes) {
        return atd.reflect.MethodCache.load(mask, offset, length, id, isStatic, name, parameterTypes);
    }
}
