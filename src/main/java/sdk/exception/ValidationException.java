/*
 * Checked exception whose message is the given ValidationError's constant name.
 */
package sdk.exception;

import sdk.validation.ValidationError;

public class ValidationException extends Exception {

    public ValidationException(ValidationError error) {
        super(error.name());
    }
}
