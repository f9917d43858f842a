// Stand-in for the Snowplow Android tracker's AbstractSelfDescribing (no registry serves the SDK): an
// event identified by an Iglu schema.
package com.snowplowanalytics.snowplow.event;

public abstract class AbstractSelfDescribing extends AbstractEvent {
    public abstract String getSchema();
}
