/*
 * Keeps the name of the checked field, fixed when built; Validator extends it with a value.
 */
package atd.validation;

public class FieldValidator {
    private final String fieldName;

    public FieldValidator(String fieldName) {
        this.fieldName = fieldName;
    }

    public final String getFieldName() {
        return fieldName;
    }
}
