/*
 * Marker type for the third variant, adding nothing to Variant.
 */
package sdk.variant;

public interface ThirdVariant extends Variant {
}
