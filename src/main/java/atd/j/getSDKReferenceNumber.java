package atd.j;

import atd.an.getSDKAppID;
import atd.errors.ErrorCode;
import atd.exception.InvalidMessageException;
import atd.field.MessageField;
import atd.protocol.ErrorDetail;

/**
 * The challenge completion indicator of a challenge response, with the protocol's values: "Y" completed, "N" not.
 * {@link #getDeviceData} reads it from a field's text, and refuses any other text as a field of invalid format.
 */
public enum getSDKReferenceNumber {
    COMPLETED("Y"),
    NOT_COMPLETED("N");

    private final String value;

    getSDKReferenceNumber(String value) {
        this.value = value;
    }

    public static getSDKReferenceNumber getDeviceData(String value, getSDKAppID field) {
        for (getSDKReferenceNumber indicator : values()) {
            if (indicator.value.equals(value)) {
                return indicator;
            }
        }
        throw new InvalidMessageException("invalid value of field " + field, ErrorCode.DATA_ELEMENT_INVALID_FORMAT,
                ErrorDetail.MESSAGE_FIELD_INVALID_FORMAT, (MessageField) field);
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
