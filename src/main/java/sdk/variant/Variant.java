package sdk.variant;

/** One of the variants that VariantRegistry holds, found by its name. */
public interface Variant {
    String getName();
}
