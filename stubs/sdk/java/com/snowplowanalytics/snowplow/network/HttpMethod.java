// Stand-in for the Snowplow Android tracker's HttpMethod (no registry serves the SDK). Written from the callers.
package com.snowplowanalytics.snowplow.network;

public enum HttpMethod { GET, POST }
