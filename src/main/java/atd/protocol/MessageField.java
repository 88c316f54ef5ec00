/*
 * Each constant is implicitly public static final and is the atd.field enum constant itself, so
 * values reached through either name compare equal with ==.
 */
package atd.protocol;

/** The message fields under the name the response messages use: the fields of {@link atd.field.MessageField}. */
public interface MessageField {
    atd.field.MessageField NONE = atd.field.MessageField.NONE;
    /**
     * Message.toJson writes this field and MESSAGE_VERSION with put, unlike the transaction ids
     * below.
     */
    atd.field.MessageField MESSAGE_TYPE = atd.field.MessageField.MESSAGE_TYPE;
    atd.field.MessageField MESSAGE_VERSION = atd.field.MessageField.MESSAGE_VERSION;
    /**
     * These three transaction ids are written by Message.toJson with putOpt, so null ids are left
     * out of the JSON.
     */
    atd.field.MessageField SDK_TRANSACTION_ID = atd.field.MessageField.SDK_TRANSACTION_ID;
    atd.field.MessageField THREEDS_SERVER_TRANSACTION_ID = atd.field.MessageField.THREEDS_SERVER_TRANSACTION_ID;
    atd.field.MessageField ACS_TRANSACTION_ID = atd.field.MessageField.ACS_TRANSACTION_ID;
    atd.field.MessageField MESSAGE_EXTENSION = atd.field.MessageField.MESSAGE_EXTENSION;
    atd.field.MessageField MESSAGE_EXTENSION_NAME = atd.field.MessageField.MESSAGE_EXTENSION_NAME;
    atd.field.MessageField MESSAGE_EXTENSION_ID = atd.field.MessageField.MESSAGE_EXTENSION_ID;
    atd.field.MessageField MESSAGE_EXTENSION_CRITICALITY_INDICATOR =
            atd.field.MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR;
    atd.field.MessageField MESSAGE_EXTENSION_DATA = atd.field.MessageField.MESSAGE_EXTENSION_DATA;
    atd.field.MessageField MESSAGE_EXTENSION_VERSION = atd.field.MessageField.MESSAGE_EXTENSION_VERSION;
}
