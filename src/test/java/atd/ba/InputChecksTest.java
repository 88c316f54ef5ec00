/*
 * Checks two static checks on atd.ba.BuildConfig using an InputErrors whose two factories return
 * fixed exception objects, so assertSame shows which factory a failing check used.
 */
package atd.ba;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atd.errors.InputErrors;

import com.adyen.threeds2.exception.InvalidInputException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** atd.ba.BuildConfig: the SDK's input checks, reporting through the input's InputErrors. */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {
    private final InvalidInputException tooSmall = new InvalidInputException("too small", null);
    private final InvalidInputException invalid = new InvalidInputException("invalid", null);
    private final InputErrors errors = new InputErrors() {
        @Override
        public InvalidInputException invalidValue() {
            return invalid;
        }

        @Override
        public InvalidInputException valueTooSmall() {
            return tooSmall;
        }
    };

    @Test
    public void aValueBelowFiveIsTooSmall() {
        // Five passes and four throws, making five the boundary; the exception thrown is the
        // too-small one rather than the invalid one.
        BuildConfig.checkValue(5, errors);
        try {
            BuildConfig.checkValue(4, errors);
            fail();
        } catch (InvalidInputException e) {
            assertSame(tooSmall, e);
        }
    }

    @Test
    public void aCanonicalUuidPasses() {
        // The test passes when no exception is thrown for a lowercase hexadecimal UUID in
        // 8-4-4-4-12 form.
        BuildConfig.checkUuid("123e4567-e89b-12d3-a456-426614174000", errors);
    }
}
