// Stand-in for the Snowplow Android tracker's SelfDescribing event (no registry serves the SDK): a
// schema and its data map.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import java.util.Map;

public class SelfDescribing extends AbstractSelfDescribing {
    private final String schema;
    private final Map<String, Object> payload;

    public SelfDescribing(String schema, Map<String, Object> payload) {
        this.schema = schema;
        this.payload = payload;
    }

    /** The event's schema and data from one self-describing JSON (its data: a map, else none). */
    @SuppressWarnings("unchecked")
    public SelfDescribing(SelfDescribingJson json) {
        this(json.getSchema(), json.getData() instanceof Map ? (Map<String, Object>) json.getData() : new java.util.HashMap<>());
    }

    @Override
    public String getSchema() { return schema; }

    @Override
    public Map<String, Object> getDataPayload() { return payload; }
}
