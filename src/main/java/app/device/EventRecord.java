/*
 * Immutable record of one event, holding a timestamp, an event type, an id and a key type, all set
 * once in the constructor.
 */
package app.device;

class EventRecord {
    private final long timestamp;
    private final String eventType;
    private final int eventId;
    private final int keyType;

    EventRecord(long timestamp, String eventType, int eventId, int keyType)
    {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.eventId = eventId;
        this.keyType = keyType;
    }

    /**
     * The long field is boxed into a Long on return.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public String getEventType() {
        return eventType;
    }

    public int getId() {
        return eventId;
    }

    public int getKeyType() {
        return keyType;
    }
}
