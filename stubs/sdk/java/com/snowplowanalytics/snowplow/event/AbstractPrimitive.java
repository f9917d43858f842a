// Stand-in for the Snowplow Android tracker's AbstractPrimitive (no registry serves the SDK): an
// event identified by a short event name instead of a schema.
package com.snowplowanalytics.snowplow.event;

public abstract class AbstractPrimitive extends AbstractEvent {
    public abstract String getName();
}
