/*
 * Splits a flat JSON event into a JsonPayload: four metadata fields are read and removed, and the
 * remaining object becomes the payload body.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonEventParser {
    public static JsonPayload parseEvent(JSONObject event) throws JSONException {
        // Works on a copy parsed from the event's string form, so removing keys leaves the
        // caller's object unchanged.
        JSONObject eventCopy = new JSONObject(event.toString());
        // getString and getLong throw JSONException when a key is missing, so the event must carry
        // all four metadata keys.
        final String sessionId = eventCopy.getString(JsonPayload.sessionIdKey);
        eventCopy.remove(JsonPayload.sessionIdKey);
        final String sourceName = eventCopy.getString(JsonPayload.requestIdKey);
        eventCopy.remove(JsonPayload.requestIdKey);
        final long timestamp = eventCopy.getLong(JsonPayload.timestampKey);
        eventCopy.remove(JsonPayload.timestampKey);
        final String requestId = eventCopy.getString(JsonPayload.sourceNameKey);
        eventCopy.remove(JsonPayload.sourceNameKey);

        return new JsonPayload(sessionId, eventCopy, timestamp, requestId, sourceName);
    }
}
