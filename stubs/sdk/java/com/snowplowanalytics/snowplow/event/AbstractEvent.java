// Stand-in for the Snowplow Android tracker's AbstractEvent (no registry serves the SDK): holds an
// event's entities.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEvent implements Event {
    private final List<SelfDescribingJson> entities = new ArrayList<>();

    @Override
    public List<SelfDescribingJson> getEntities() { return entities; }

    /** Adds the given entities; returns this event. */
    public AbstractEvent entities(List<SelfDescribingJson> entities) {
        this.entities.addAll(entities);
        return this;
    }
}
