// Stand-in for the Snowplow Android tracker's Event type (no registry serves the SDK): what the
// app's mapper and tracker read from an event.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import java.util.List;
import java.util.Map;

public interface Event {
    /** The event's entities (contexts); callers add to this list. */
    List<SelfDescribingJson> getEntities();

    /** The event's own data. */
    Map<String, Object> getDataPayload();
}
