// Stand-in for the Snowplow Android tracker's emitter BufferOption (no registry serves the SDK).
package com.snowplowanalytics.snowplow.emitter;

public enum BufferOption { Single, DefaultGroup, HeavyGroup }
