/*
 * Immutable holder of three values of independent types, with equality over all three values and a
 * hash that agrees with it.
 */
package app.log;

import java.util.Objects;

final public class Triple<A, B, C>
{
    final public A first;
    final public B second;
    final public C third;

    public Triple(A a, B b, C c)
    {
        first = a;
        second = b;
        third = c;
    }

    @SuppressWarnings("rawtypes")
    private static Triple of(Object a, Object b, Object c)
    {
        return new Triple(a, b, c);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Triple))
            return false;
        Triple <A, B, C> obj = (Triple<A, B, C>) o;
        // Only the values are compared, never the type arguments.
        return Objects.equals(obj.first, first) && Objects.equals(obj.second, second) && Objects.equals(obj.third, third);
    }

    @Override
    public int hashCode()
    {
        // Null parts count as 0; because XOR ignores order, (a, b, c) and (b, a, c) hash alike,
        // but equals still tells them apart.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
    }
}
