package atd.d;

import kotlinx.serialization.json.JsonObject;

/** The further data of a completed challenge's response: the message it was read from, until it is cleared. */
public final class getSDKReferenceNumber {
    private JsonObject message;

    private getSDKReferenceNumber(JsonObject message) {
        this.message = message;
    }

    static getSDKReferenceNumber getDeviceData(JsonObject message) {
        return new getSDKReferenceNumber(message);
    }

    void getSDKReferenceNumber() {
        message = null;
    }
}
