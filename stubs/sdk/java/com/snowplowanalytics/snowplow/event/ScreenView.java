// Stand-in for the Snowplow Android tracker's ScreenView event (no registry serves the SDK): a screen
// name and an id (random unless given).
package com.snowplowanalytics.snowplow.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ScreenView extends AbstractSelfDescribing {
    private final String name;
    private final UUID id;

    public ScreenView(String name) { this(name, null); }

    public ScreenView(String name, UUID id) {
        this.name = name;
        this.id = id != null ? id : UUID.randomUUID();
    }

    @Override
    public String getSchema() { return "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0"; }

    @Override
    public Map<String, Object> getDataPayload() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        data.put("id", id.toString());
        return data;
    }
}
