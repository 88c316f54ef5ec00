/*
 * Checks the three builders of ErrorEventFactory with one fixed SdkTransactionId. A protocol error
 * event carries the id both on itself and on its ErrorMessage, along with code, description and
 * detail, and keeps the recommended message in its ErrorDetails. A runtime event carries code and
 * description and keeps the id object in its details. createTransaction builds a Failure from the
 * getters of a FailureSource.
 */
package atd.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import atd.details.ErrorDetails;
import atd.details.ErrorSource;
import atd.details.ErrorCategory;
import atd.failure.Failure;
import atd.failure.FailureSource;
import atd.model.ProtocolErrorEventImpl;
import atd.model.RuntimeErrorEventImpl;
import atd.transaction.SdkTransactionId;
import atd.values.StringValue;
import com.adyen.threeds2.ErrorMessage;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorEventFactoryTest {
    private final SdkTransactionId id = new SdkTransactionId("8a880dc0-d2d2-4067-bcb1-b08d1690b26e");

    @Test
    public void protocolErrorCarriesTheCodeTransactionAndReceivedDetail() {
        ProtocolErrorEvent event = ErrorEventFactory.createProtocolErrorEvent(ErrorCode.DATA_ELEMENT_MISSING, id,
                "acsTransID", ErrorSource.NONE, ErrorCategory.NONE, "try again");
        assertEquals(id.getValue(), event.getSDKTransactionID());
        ErrorMessage message = event.getErrorMessage();
        assertEquals(id.getValue(), message.getTransactionID());
        // DATA_ELEMENT_MISSING maps to code 201, while the description is compared against the
        // enum's own text instead of a fixed string.
        assertEquals("201", message.getErrorCode());
        assertEquals(ErrorCode.DATA_ELEMENT_MISSING.getDescription(), message.getErrorDescription());
        assertEquals("acsTransID", message.getErrorDetails());
        ErrorDetails details = ((ProtocolErrorEventImpl) event).getDetails();
        // ErrorCategory.NONE goes in, yet the details report a null category.
        assertNull(details.getCategory());
        assertEquals("try again", details.getRecommendedErrorMessage());
    }

    @Test
    public void runtimeErrorCarriesCodeAndDescription() {
        RuntimeErrorEvent event = ErrorEventFactory.createRuntimeErrorEvent(ErrorCode.MESSAGE_RECEIVED_INVALID, id,
                "x", ErrorSource.NONE, null);
        // MESSAGE_RECEIVED_INVALID maps to code 101, and the runtime event exposes the enum's
        // description as its error message.
        assertEquals("101", event.getErrorCode());
        assertEquals(ErrorCode.MESSAGE_RECEIVED_INVALID.getDescription(), event.getErrorMessage());
        // The details hold an id equal to the SdkTransactionId object, while the event getters
        // above hand out its string value.
        assertEquals(id, ((RuntimeErrorEventImpl) event).getDetails().getTransactionId());
    }

    @Test
    public void failureTakesIdMessageAndDetailFromItsSource() {
        FailureSource source = new FailureSource() {
            @Override public String transactionIdValue() { return id.getValue(); }
            @Override public StringValue messageValue() { return new StringValue("timed out"); }
            @Override public StringValue detailValue() { return null; }
        };
        Failure failure = ErrorEventFactory.createTransaction(ErrorCode.MESSAGE_RECEIVED_INVALID, source, null);
        // The source gives the id only as a string, yet the Failure's id equals the original
        // SdkTransactionId, so the factory rebuilds it from that text.
        assertEquals(id, failure.getTransactionId());
        assertEquals("", failure.getSdkTransactionId().getText());
        assertEquals("timed out", failure.getMessage());
        // A null detail from the source stays null on the Failure.
        assertNull(failure.getDetail());
    }
}
