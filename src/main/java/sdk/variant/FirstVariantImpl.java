/*
 * Package-private FirstVariant whose getName returns the fixed text "FIRST".
 */
package sdk.variant;

final class FirstVariantImpl implements FirstVariant {
    @Override
    public String getName() {
        return "FIRST";
    }
}
