// Stand-in for the Snowplow Android tracker's Snowplow entry point (no registry serves the SDK): creates
// a tracker for a namespace and a collector endpoint. The tracker posts each event, as JSON
// {"eventId", "event" ("ue" or the primitive's name), "schema", "data", "contexts": [{schema, data}]},
// to ENDPOINT/com.snowplowanalytics.snowplow/tp2 on a background thread. Written from the callers.
package com.snowplowanalytics.snowplow;

import android.content.Context;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.AbstractPrimitive;
import com.snowplowanalytics.snowplow.event.AbstractSelfDescribing;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Snowplow {
    private static final Map<String, TrackerController> trackers = new HashMap<>();
    private static TrackerController defaultTracker;

    private Snowplow() { }

    /** Creates (or replaces) the tracker of the namespace; the first one created is the default. */
    public static synchronized TrackerController createTracker(Context context, String namespace, String endpoint) {
        TrackerController tracker = new PostingTracker(namespace, endpoint);
        trackers.put(namespace, tracker);
        if (defaultTracker == null) defaultTracker = tracker;
        return tracker;
    }

    public static synchronized TrackerController getDefaultTracker() { return defaultTracker; }

    public static synchronized TrackerController getTracker(String namespace) { return trackers.get(namespace); }

    private static final class PostingTracker implements TrackerController {
        private final String namespace;
        private final String collectorUrl;
        private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "snowplow-emitter");
            t.setDaemon(true);
            return t;
        });

        PostingTracker(String namespace, String endpoint) {
            this.namespace = namespace;
            this.collectorUrl = (endpoint.endsWith("/") ? endpoint : endpoint + "/") + "com.snowplowanalytics.snowplow/tp2";
        }

        @Override
        public String getNamespace() { return namespace; }

        @Override
        public UUID track(Event event) {
            UUID id = UUID.randomUUID();
            JSONObject json = new JSONObject();
            try {
                json.put("eventId", id.toString());
                json.put("namespace", namespace);
                if (event instanceof AbstractSelfDescribing sd) {
                    json.put("event", "ue");
                    json.put("schema", sd.getSchema());
                } else if (event instanceof AbstractPrimitive p) {
                    json.put("event", p.getName());
                }
                json.put("data", new JSONObject(event.getDataPayload()));
                JSONArray contexts = new JSONArray();
                for (SelfDescribingJson entity : new ArrayList<>(event.getEntities())) {
                    contexts.put(new JSONObject(entity.getMap()));
                }
                json.put("contexts", contexts);
            } catch (org.json.JSONException e) {
                return null;
            }
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            sender.execute(() -> post(body));
            return id;
        }

        private void post(byte[] body) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(collectorUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                // an unreachable collector drops the event
            }
        }
    }
}
