package com.alvotia.internal;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RetryBackoffConfig {

    public final Dispatcher3 clock;
    public final TimeoutStepFunction store;
    public final ArrayList<Number> retryDelays;
    public SequentialRunner listener;
    public static final ArrayList DEFAULT_RETRY_DELAYS;

    public RetryBackoffConfig(ConfigHolder2 prefs, Dispatcher3 uptimeSupplier, TimeoutStepFunction failureManager) {
        clock = uptimeSupplier;
        store = failureManager;
        String retryDelaysKey = (String) StringTable.RETRY_DELAYS_KEY.getValue();
        ArrayList retryDelays = DEFAULT_RETRY_DELAYS;
        JSONArray delaysArray = ((JSONObject) prefs.value.get()).optJSONArray(retryDelaysKey);
        ArrayList delays;
        if (delaysArray != null) {
            delays = new ArrayList();

            try {
                int limit = delaysArray.length();
                int index = 0;

                do {
                    if (index >= limit) {
                        break;
                    }

                    long delay = delaysArray.getLong(index);
                    delays.add(Long.valueOf(delay));

                    index++;
                } while (true);
            } catch (JSONException ignored) {
                delays = retryDelays;
            }
        } else {
            delays = retryDelays;
        }

        this.retryDelays = delays;
    }

    static {
        ArrayList retryDelays = new ArrayList(3);

        for (int i = 0; i < 3; i++) {
            long delay = TimeUnit.SECONDS.toMillis(5L);
            retryDelays.add(Long.valueOf(delay));
        }

        DEFAULT_RETRY_DELAYS = retryDelays;
    }
}
