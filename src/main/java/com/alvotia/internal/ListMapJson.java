/*
 * Serialises an EntryIndex to a JSONObject. Its items go, in order, into a JSONArray under
 * listKey, and its index map, when present, is copied entry by entry into a nested object under
 * mapKey.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListMapJson {
    public static final String listKey = CryptoUtil.openDecoded(new byte[] {});
    public static final String mapKey = CryptoUtil.openDecoded(new byte[] {});

    public static JSONObject toJson(EntryIndex obj) throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        ArrayList items = obj.getItems();
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object item = items.get(index);
            index++;
            // Each item is cast to String, so a non-String element fails with ClassCastException.
            array.put((String) item);
        }

        json.put(listKey, array);
        // A null index omits mapKey entirely rather than writing an empty object.
        if (obj.getIndex() != null) {
            JSONObject map = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) (Set) obj.getIndex().entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }

            json.put(mapKey, map);
        }

        return json;
    }
}
