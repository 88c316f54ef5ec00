/*
 * Checks that fromName maps the names of the three registry variants, FIRST, SECOND and THIRD,
 * back to those same instances, compared by identity.
 */
package sdk.variant;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VariantRegistryTest {

    @Test
    public void findsEachVariantByItsName() {
        for (Variant variant : new Variant[] {VariantRegistry.FIRST, VariantRegistry.SECOND, VariantRegistry.THIRD}) {
            assertSame(variant, VariantRegistry.fromName(variant.getName()));
        }
    }
}
