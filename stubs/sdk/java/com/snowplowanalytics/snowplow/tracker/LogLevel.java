// Stand-in for the Snowplow Android tracker's LogLevel (no registry serves the SDK).
package com.snowplowanalytics.snowplow.tracker;

public enum LogLevel { OFF, ERROR, DEBUG, VERBOSE }
