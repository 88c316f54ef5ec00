package atd.fields;

/** The fields of a challenge screen under the name its data uses: fields of {@link atd.field.MessageField}. */
public interface ChallengeField {
    atd.field.MessageField SUBMIT_AUTHENTICATION_LABEL = atd.field.MessageField.SUBMIT_AUTHENTICATION_LABEL;
}
