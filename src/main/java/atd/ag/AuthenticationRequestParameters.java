package atd.ag;

/** The parameters of key wrapping with an RSA public key: there are none beyond the key. */
public final class AuthenticationRequestParameters extends getSDKAppID {
}
