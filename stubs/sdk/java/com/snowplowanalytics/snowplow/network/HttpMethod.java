// Stand-in for the Snowplow Android tracker's HttpMethod (no registry serves the SDK).
package com.snowplowanalytics.snowplow.network;

public enum HttpMethod { GET, POST }
