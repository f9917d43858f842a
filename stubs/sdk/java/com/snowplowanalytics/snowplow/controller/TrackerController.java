// Stand-in for the Snowplow Android tracker's TrackerController (no registry serves the SDK): tracks
// an event and returns its id; holds the session, subject (user) and emitter settings.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.tracker.LogLevel;
import java.util.UUID;

public interface TrackerController {
    String getNamespace();

    /** Sends the event to the configured collector; returns the event's id. */
    UUID track(Event event);

    SessionController getSession();

    SubjectController getSubject();

    EmitterController getEmitter();

    void setLogLevel(LogLevel logLevel);

    void setServerAnonymisationEnabled(boolean enabled);

    void setAnonymisationDisabled(boolean disabled);
}
