/*
 * Package-private ThirdVariant whose getName returns the fixed text "THIRD".
 */
package sdk.variant;

final class ThirdVariantImpl implements ThirdVariant {
    @Override
    public String getName() {
        return "THIRD";
    }
}
