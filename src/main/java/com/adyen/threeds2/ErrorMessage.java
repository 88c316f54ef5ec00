package com.adyen.threeds2;

/** An error message of the 3-D Secure protocol: the transaction it is about, its code, description and details. */
public interface ErrorMessage {
    String getTransactionID();

    String getErrorCode();

    String getErrorDescription();

    String getErrorDetails();
}
