// Stand-in for the Snowplow Android tracker's SessionState (no registry serves the SDK): the id of a
// session.
package com.snowplowanalytics.snowplow.tracker;

public class SessionState {
    private final String sessionId;

    public SessionState(String sessionId) { this.sessionId = sessionId; }

    public String getSessionId() { return sessionId; }
}
