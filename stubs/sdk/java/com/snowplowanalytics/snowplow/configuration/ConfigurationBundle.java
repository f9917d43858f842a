// Stand-in for the Snowplow Android tracker's ConfigurationBundle (no registry serves the SDK): a
// tracker namespace and its collector network configuration. Written from the callers.
package com.snowplowanalytics.snowplow.configuration;

public class ConfigurationBundle {
    private final String namespace;
    private final NetworkConfiguration networkConfiguration;

    public ConfigurationBundle(String namespace, NetworkConfiguration networkConfiguration) {
        this.namespace = namespace;
        this.networkConfiguration = networkConfiguration;
    }

    public String getNamespace() { return namespace; }

    public NetworkConfiguration getNetworkConfiguration() { return networkConfiguration; }
}
