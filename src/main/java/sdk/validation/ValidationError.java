/*
 * Validation failure reasons, carried by name into ValidationException.
 */
package sdk.validation;

public enum ValidationError {
    JWE_HEADER_NOT_BASE64URL_ENCODED
}
