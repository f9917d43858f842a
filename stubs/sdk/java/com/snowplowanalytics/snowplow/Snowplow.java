// Stand-in for the Snowplow Android tracker's Snowplow entry point (no registry serves the SDK): creates a
// tracker for a namespace and a collector endpoint (directly, or from the remote configuration's bundles,
// falling back to the default bundles). The tracker posts each event, as JSON {"eventId", "event" ("ue" or
// the primitive's name), "schema", "data", "contexts": [{schema, data}]}, to
// ENDPOINT/com.snowplowanalytics.snowplow/tp2 on a background thread.
package com.snowplowanalytics.snowplow;

import android.content.Context;
import com.snowplowanalytics.snowplow.configuration.ConfigurationBundle;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.configuration.RemoteConfiguration;
import com.snowplowanalytics.snowplow.controller.EmitterController;
import com.snowplowanalytics.snowplow.controller.SessionController;
import com.snowplowanalytics.snowplow.controller.SubjectController;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.event.AbstractPrimitive;
import com.snowplowanalytics.snowplow.event.AbstractSelfDescribing;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.network.HttpMethod;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;
import com.snowplowanalytics.snowplow.tracker.LogLevel;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Snowplow {
    private static final Map<String, TrackerController> trackers = new HashMap<>();
    private static TrackerController defaultTracker;

    private Snowplow() { }

    /**
     * Creates (or replaces) the tracker of the namespace; the first one created is the default, and a
     * replaced default is replaced as the default too (the SDK reconfigures the namespace's tracker).
     */
    public static synchronized TrackerController createTracker(Context context, String namespace, String endpoint) {
        TrackerController tracker = new PostingTracker(namespace, endpoint);
        TrackerController replaced = trackers.put(namespace, tracker);
        if (defaultTracker == null || defaultTracker == replaced) defaultTracker = tracker;
        return tracker;
    }

    public static synchronized TrackerController getDefaultTracker() { return defaultTracker; }

    /**
     * Creates a tracker for each configuration bundle that has a network configuration and reports
     * the namespaces set up. The bundles are those of the remote configuration (fetched here, on the
     * calling thread) or, if it can't be fetched or read, the default bundles.
     */
    public static void setup(Context context, RemoteConfiguration remoteConfiguration, List<ConfigurationBundle> defaultBundles,
                             int defaultBundleVersion, Consumer<List<String>> onSuccess) {
        List<ConfigurationBundle> bundles = fetch(remoteConfiguration);
        if (bundles == null) bundles = defaultBundles;
        List<String> namespaces = new ArrayList<>();
        if (bundles != null) {
            for (ConfigurationBundle bundle : bundles) {
                if (bundle.getNetworkConfiguration() == null) continue;
                createTracker(context, bundle.getNamespace(), bundle.getNetworkConfiguration().getEndpoint());
                namespaces.add(bundle.getNamespace());
            }
        }
        onSuccess.accept(namespaces);
    }

    /** The remote configuration's bundles ({"configurationBundle": [{"namespace", "networkConfiguration": {"endpoint", "method"}}]}), or null. */
    private static List<ConfigurationBundle> fetch(RemoteConfiguration remote) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(remote.getEndpoint()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() != 200) return null;
                String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                JSONArray array = new JSONObject(body).getJSONArray("configurationBundle");
                List<ConfigurationBundle> bundles = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject bundle = array.getJSONObject(i);
                    JSONObject network = bundle.optJSONObject("networkConfiguration");
                    bundles.add(new ConfigurationBundle(bundle.getString("namespace"), network == null ? null
                            : new NetworkConfiguration(network.getString("endpoint"), HttpMethod.valueOf(network.optString("method", "post").toUpperCase(java.util.Locale.ROOT)))));
                }
                return bundles;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | org.json.JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public static synchronized TrackerController getTracker(String namespace) { return trackers.get(namespace); }

    private static final class PostingTracker implements TrackerController {
        private final String namespace;
        private final String collectorUrl;
        private final SessionController session = new SessionController();
        private final SubjectController subject = new SubjectController();
        private final EmitterController emitter = new EmitterController();
        private volatile LogLevel logLevel = LogLevel.OFF;
        private volatile boolean serverAnonymisationEnabled;
        private volatile boolean anonymisationDisabled;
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
        public SessionController getSession() { return session; }

        @Override
        public SubjectController getSubject() { return subject; }

        @Override
        public EmitterController getEmitter() { return emitter; }

        @Override
        public void setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; }

        @Override
        public void setServerAnonymisationEnabled(boolean enabled) { serverAnonymisationEnabled = enabled; }

        @Override
        public void setAnonymisationDisabled(boolean disabled) { anonymisationDisabled = disabled; }

        @Override
        public UUID track(Event event) {
            UUID id = UUID.randomUUID();
            JSONObject json = new JSONObject();
            try {
                json.put("eventId", id.toString());
                json.put("namespace", namespace);
                json.put("sessionId", session.getSessionId());
                if (subject.getUserId() != null) json.put("userId", subject.getUserId());
                if (subject.getUseragent() != null) json.put("useragent", subject.getUseragent());
                json.put("serverAnonymisation", emitter.getServerAnonymisation());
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
