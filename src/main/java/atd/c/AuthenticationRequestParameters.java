package atd.c;

/**
 * A check of one value that the SDK makes: it is named, holds what it checks against, and a subclass tells whether
 * a value passes ({@link #getDeviceData(Object)}).
 */
public abstract class AuthenticationRequestParameters {
    private final String name;
    private final String expected;

    AuthenticationRequestParameters(String name, String expected) {
        this.name = name;
        this.expected = expected;
    }

    abstract boolean getDeviceData(Object value);
}
