package com.adyen.threeds2;

/** Reported when the access control server answers with a protocol error. */
public interface ProtocolErrorEvent {
    String getSDKTransactionID();

    ErrorMessage getErrorMessage();
}
