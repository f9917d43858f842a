// Stand-in for the Snowplow Android tracker's SelfDescribingJson (no registry serves the SDK): a schema
// plus its data, as the app's event mapper builds event entities (contexts).
package com.snowplowanalytics.snowplow.payload;

import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class SelfDescribingJson {
    private final String schema;
    private final Object data;

    public SelfDescribingJson(String schema, Object data) {
        this.schema = schema;
        this.data = data;
    }

    public String getSchema() { return schema; }

    public Object getData() { return data; }

    /** {"schema": ..., "data": ...} */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("schema", schema);
        map.put("data", data);
        return map;
    }

    @Override
    public String toString() { return new JSONObject(getMap()).toString(); }
}
