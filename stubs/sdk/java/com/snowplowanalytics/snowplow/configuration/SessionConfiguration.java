// Stand-in for the Snowplow Android tracker's SessionConfiguration (no registry serves the SDK): the
// foreground and background session timeouts. The stand-in tracker does not time sessions out.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.util.TimeMeasure;

public class SessionConfiguration {
    private final TimeMeasure foregroundTimeout;
    private final TimeMeasure backgroundTimeout;

    public SessionConfiguration(TimeMeasure foregroundTimeout, TimeMeasure backgroundTimeout) {
        this.foregroundTimeout = foregroundTimeout;
        this.backgroundTimeout = backgroundTimeout;
    }

    public TimeMeasure getForegroundTimeout() { return foregroundTimeout; }

    public TimeMeasure getBackgroundTimeout() { return backgroundTimeout; }
}
