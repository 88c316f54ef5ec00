package atd.error;

import atd.exception.MessageParseException;

/** A message that could not be read, under the name the parcelable screen data declares: a {@link MessageParseException}. */
public class InvalidDataException extends MessageParseException {
    public InvalidDataException(String message) {
        super(message);
    }
}
