// Stand-in for the Snowplow Android tracker's NetworkConfiguration (no registry serves the SDK): the
// collector endpoint a tracker sends to.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.network.HttpMethod;

public class NetworkConfiguration {
    private final String endpoint;
    private final HttpMethod method;

    public NetworkConfiguration(String endpoint, HttpMethod method) {
        this.endpoint = endpoint;
        this.method = method;
    }

    public String getEndpoint() { return endpoint; }

    public HttpMethod getMethod() { return method; }
}
