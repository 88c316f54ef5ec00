package com.adyen.threeds2.exception;

/** Thrown when a value handed to the SDK is not valid. */
public final class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
