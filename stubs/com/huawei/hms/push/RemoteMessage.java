// Stand-in for the push host's RemoteMessage (not served by a reachable registry): a received message carrying
// the data (a JSON string) it is built with.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
