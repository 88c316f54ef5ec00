package com.adyen.threeds2;

/**
 * A warning the SDK raises about the device or the app it runs in.
 */
public interface Warning {
    String getID();

    String getMessage();

    Severity getSeverity();

    enum Severity {
        LOW,
        MEDIUM,
        HIGH
    }
}
