// Stand-in for the Snowplow Android tracker's LoggerDelegate (no registry serves the SDK): where the
// tracker's own log lines go.
package com.snowplowanalytics.snowplow.tracker;

public interface LoggerDelegate {
    void error(String tag, String msg);

    void debug(String tag, String msg);

    void verbose(String tag, String msg);
}
