package atd.errors;

import com.adyen.threeds2.exception.InvalidInputException;

/**
 * The exceptions that report an input the SDK checks as not valid: a value that is not valid at all, or too small.
 */
public interface InputErrors {
    InvalidInputException invalidValue();

    InvalidInputException valueTooSmall();
}
