package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Holds the current configuration, replacing a missing one with an empty object
public final class ConfigHolder2 {
    public final AtomicReference<JSONObject> value;

    public ConfigHolder2(JSONObject config) {
        value = new AtomicReference<>(config == null ? new JSONObject() : config);
    }

    // Returns the non-empty strings stored under the key, or the default list if absent or unreadable
    public final List<String> getStringList(String key, List<String> defaultList) {
        JSONArray jsonArray = ((JSONObject) value.get()).optJSONArray(key);
        if (jsonArray != null) {
            ArrayList<String> list = new ArrayList<>();
            try {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String item = jsonArray.getString(i);
                    if (item.length() > 0) {
                        list.add(item);
                    }
                }
                return list;
            } catch (JSONException e) {
                return defaultList;
            }
        }
        return defaultList;
    }
}
