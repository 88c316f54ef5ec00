/*
 * Marker type for the second variant, adding nothing to Variant.
 */
package sdk.variant;

public interface SecondVariant extends Variant {
}
