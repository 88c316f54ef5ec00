package atd.z;

import atd.exception.MessageParseException;

/** A message that could not be read, under the name the challenge response declares: a {@link MessageParseException}. */
public class AuthenticationRequestParameters extends MessageParseException {
    public AuthenticationRequestParameters(String message) {
        super(message);
    }
}
