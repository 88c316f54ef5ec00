/*
 * Returns the device-parameter block list read from the given 3DS ConfigParameters through
 * AdyenConfigParameters, as a collection of strings. Each call also refreshes a static field from
 * a counter whose parity chooses the branch.
 */
package atd.h;

import com.adyen.threeds2.parameters.ConfigParameters;
import com.adyen.threeds2.util.AdyenConfigParameters;

import java.util.Collection;

public final class getDeviceData {
    private static int getSDKReferenceNumber = 1;
    private static int getSDKTransactionID;

    public static Collection<String> getSDKTransactionID(ConfigParameters configParameters) {
        int zero = 2 % 2;
        // getSDKReferenceNumber stays 1 within this class, so counter is 48, the stored field
        // becomes 48 % 128 = 48 and parity is 0.
        int counter = getSDKReferenceNumber + 47;
        getSDKTransactionID = counter % 128;
        int parity = counter % 2;
        AdyenConfigParameters.Parameter parameter = AdyenConfigParameters.DEVICE_PARAMETER_BLOCK_LIST;
        // Opaque guard: with the counter at its initial value this branch is never taken.
        if (parity != 0) {
            AdyenConfigParameters.getParamValues(configParameters, parameter);
            throw null;
        }
        return AdyenConfigParameters.getParamValues(configParameters, parameter);
    }
}
