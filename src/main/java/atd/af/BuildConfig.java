package atd.af;

/** What a content key is made for: {@link #AuthenticationRequestParameters()} gives the encryption method. */
public interface BuildConfig {
    atd.ai.getDeviceData AuthenticationRequestParameters();
}
