/*
 * Final validator that adds no behaviour and passes its constructor string to FieldValidator.
 */
package atd.validation;

public final class DefaultFieldValidator extends FieldValidator {
    public DefaultFieldValidator(String str) {
        super(str);
    }
}
