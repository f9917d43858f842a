// Stand-in for the Snowplow Android tracker's SessionController (no registry serves the SDK): the
// current session id, and listeners told when a new session starts.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.tracker.SessionState;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class SessionController {
    private final List<Consumer<SessionState>> listeners = new CopyOnWriteArrayList<>();
    private volatile String sessionId;

    public String getSessionId() {
        if (sessionId == null) startNewSession();
        return sessionId;
    }

    public void addListener(Consumer<SessionState> listener) { listeners.add(listener); }

    /** Starts a new session and tells the listeners. */
    public void startNewSession() {
        String id = UUID.randomUUID().toString();
        sessionId = id;
        for (Consumer<SessionState> listener : listeners) listener.accept(new SessionState(id));
    }
}
