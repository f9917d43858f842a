// Stand-in for the Snowplow Android tracker's EmitterController (no registry serves the SDK): whether
// the collector is asked to anonymise what it receives.
package com.snowplowanalytics.snowplow.controller;

public class EmitterController {
    private volatile boolean serverAnonymisation;

    public boolean getServerAnonymisation() { return serverAnonymisation; }

    public void setServerAnonymisation(boolean serverAnonymisation) { this.serverAnonymisation = serverAnonymisation; }
}
