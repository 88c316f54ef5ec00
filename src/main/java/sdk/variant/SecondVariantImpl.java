/*
 * Package-private SecondVariant whose getName returns the fixed text "SECOND".
 */
package sdk.variant;

final class SecondVariantImpl implements SecondVariant {
    @Override
    public String getName() {
        return "SECOND";
    }
}
