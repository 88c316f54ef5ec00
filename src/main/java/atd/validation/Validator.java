package atd.validation;

/** A {@link FieldValidator} that holds the value of its field, which its subclass finds valid or not. */
public abstract class Validator extends FieldValidator {
    private final String value;

    public Validator(String fieldName, String value) {
        super(fieldName);
        this.value = value;
    }

    abstract boolean isValid(Object value);
}
