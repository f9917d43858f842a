package com.alvotia.internal;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayloadJsonEncoder2 {
    public static final String listKey = StringDecoder.decoded(new byte[]{});
    public static final String nameKey = StringDecoder.decoded(new byte[]{});
    public static final String valueKey = StringDecoder.decoded(new byte[]{});
    public static final String mapKey = StringDecoder.decoded(new byte[]{});

    public static JSONObject toJson(EventBatch2 eventBatchEncoder) throws JSONException {
        JSONObject json = new JSONObject();
        if (eventBatchEncoder.events != null) {
            JSONArray eventsNames = new JSONArray();
            Iterator eventIterator = eventBatchEncoder.events.iterator();

            while(eventIterator.hasNext()) {
                String eventName = (String) eventIterator.next();
                eventsNames.put(eventName);
            }

            json.put(listKey, eventsNames);
        }

        if (eventBatchEncoder.sessionId != null) {
            json.put(nameKey, eventBatchEncoder.sessionId);
        }

        if (eventBatchEncoder.deviceId != null) {
            json.put(valueKey, eventBatchEncoder.deviceId);
        }

        if (eventBatchEncoder.metadata != null) {
            JSONObject metadataJson = new JSONObject();
            Iterator entryIterator = eventBatchEncoder.metadata.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) entryIterator.next();
                metadataJson.put((String) entry.getKey(), entry.getValue());
            }

            json.put(mapKey, metadataJson);
        }

        return json;
    }
}
