// Stand-in for the Snowplow Android tracker's ConfigurationBundle (no registry serves the SDK): a
// tracker namespace, its collector network configuration and its tracker/emitter/session settings.
package com.snowplowanalytics.snowplow.configuration;

public class ConfigurationBundle {
    private final String namespace;
    private final NetworkConfiguration networkConfiguration;
    private TrackerConfiguration trackerConfiguration;
    private EmitterConfiguration emitterConfiguration;
    private SessionConfiguration sessionConfiguration;

    public ConfigurationBundle(String namespace, NetworkConfiguration networkConfiguration) {
        this.namespace = namespace;
        this.networkConfiguration = networkConfiguration;
    }

    public String getNamespace() { return namespace; }

    public NetworkConfiguration getNetworkConfiguration() { return networkConfiguration; }

    public TrackerConfiguration getTrackerConfiguration() { return trackerConfiguration; }

    public void setTrackerConfiguration(TrackerConfiguration configuration) { trackerConfiguration = configuration; }

    public EmitterConfiguration getEmitterConfiguration() { return emitterConfiguration; }

    public void setEmitterConfiguration(EmitterConfiguration configuration) { emitterConfiguration = configuration; }

    public SessionConfiguration getSessionConfiguration() { return sessionConfiguration; }

    public void setSessionConfiguration(SessionConfiguration configuration) { sessionConfiguration = configuration; }
}
