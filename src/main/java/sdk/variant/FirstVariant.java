/*
 * Marker type for the first variant, adding nothing to Variant.
 */
package sdk.variant;

public interface FirstVariant extends Variant {
}
