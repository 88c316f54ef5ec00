package atd.an;

/** The challenge response's fields under the name it reads them by: fields of {@link atd.field.MessageField}. */
public interface getSDKAppID {
    atd.field.MessageField ACS_COUNTER_A_TO_S = atd.field.MessageField.ACS_COUNTER_A_TO_S;
    atd.field.MessageField CHALLENGE_COMPLETION_INDICATOR = atd.field.MessageField.CHALLENGE_COMPLETION_INDICATOR;
    atd.field.MessageField TRANSACTION_STATUS = atd.field.MessageField.TRANSACTION_STATUS;
}
