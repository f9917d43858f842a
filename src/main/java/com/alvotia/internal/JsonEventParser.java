package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonEventParser {
    public static JsonPayload parseEvent(JSONObject event) throws JSONException {
        JSONObject eventCopy = new JSONObject(event.toString());
        final String sessionId = eventCopy.getString(JsonPayload.KEY_SESSION_ID);
        eventCopy.remove(JsonPayload.KEY_SESSION_ID);
        final String sourceName = eventCopy.getString(JsonPayload.KEY_SOURCE_NAME);
        eventCopy.remove(JsonPayload.KEY_SOURCE_NAME);
        final long timestamp = eventCopy.getLong(JsonPayload.KEY_TIMESTAMP);
        eventCopy.remove(JsonPayload.KEY_TIMESTAMP);
        final String requestId = eventCopy.getString(JsonPayload.KEY_REQUEST_ID);
        eventCopy.remove(JsonPayload.KEY_REQUEST_ID);

        return new JsonPayload(sessionId, eventCopy, timestamp, requestId, sourceName);
    }
}
