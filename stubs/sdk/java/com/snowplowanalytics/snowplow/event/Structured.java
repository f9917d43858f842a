// Stand-in for the Snowplow Android tracker's Structured event (no registry serves the SDK): category
// and action, with an optional label and value.
package com.snowplowanalytics.snowplow.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class Structured extends AbstractPrimitive {
    private final String category;
    private final String action;
    private String label;
    private Double value;

    public Structured(String category, String action) {
        this.category = category;
        this.action = action;
    }

    public Structured label(String label) {
        this.label = label;
        return this;
    }

    public Structured value(Double value) {
        this.value = value;
        return this;
    }

    @Override
    public String getName() { return "se"; }

    @Override
    public Map<String, Object> getDataPayload() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("se_ca", category);
        data.put("se_ac", action);
        if (label != null) data.put("se_la", label);
        if (value != null) data.put("se_va", value);
        return data;
    }
}
