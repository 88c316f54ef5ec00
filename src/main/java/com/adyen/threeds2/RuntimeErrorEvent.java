package com.adyen.threeds2;

/** Reported when the SDK fails while running a challenge. */
public interface RuntimeErrorEvent {
    String getErrorCode();

    String getErrorMessage();
}
