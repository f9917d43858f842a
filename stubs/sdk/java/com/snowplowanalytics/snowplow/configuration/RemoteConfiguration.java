// Stand-in for the Snowplow Android tracker's RemoteConfiguration (no registry serves the SDK): where a
// tracker configuration is fetched from.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.network.HttpMethod;

public class RemoteConfiguration {
    private final String endpoint;
    private final HttpMethod method;

    public RemoteConfiguration(String endpoint, HttpMethod method) {
        this.endpoint = endpoint;
        this.method = method;
    }

    public String getEndpoint() { return endpoint; }

    public HttpMethod getMethod() { return method; }
}
