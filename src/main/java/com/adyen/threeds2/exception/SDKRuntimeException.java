package com.adyen.threeds2.exception;

/** Thrown when the SDK fails at run time. */
public final class SDKRuntimeException extends RuntimeException {
    public SDKRuntimeException(String message) {
        super(message);
    }
}
