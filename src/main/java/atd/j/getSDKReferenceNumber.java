package atd.j;

import atd.an.getSDKAppID;

/**
 * The challenge completion indicator of a challenge response. Its protocol values are hidden strings of the SDK and
 * stay hidden here: {@link #getDeviceData} has no values to match a field's text against and fails.
 */
public enum getSDKReferenceNumber {
    COMPLETED,
    NOT_COMPLETED;

    public static getSDKReferenceNumber getDeviceData(String value, getSDKAppID field) {
        throw new UnsupportedOperationException("hidden values of field " + field + " are not available");
    }

    /** Whether the challenge is completed. */
    public boolean getSDKAppID() {
        return this == COMPLETED;
    }

    /** Whether the challenge is completed. */
    public boolean getSDKTransactionID() {
        return this == COMPLETED;
    }
}
