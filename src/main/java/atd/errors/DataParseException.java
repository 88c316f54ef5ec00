package atd.errors;

import atd.exception.MessageParseException;

/** A message that could not be read, under the name the challenge screen data declares: a {@link MessageParseException}. */
public class DataParseException extends MessageParseException {
    public DataParseException(String message) {
        super(message);
    }
}
