/*
 * Turns a LabeledItems into a JSON object. The label goes under tagKey. When the item list is
 * non-null, it is copied in iteration order into a JSON array under listKey; when it is null,
 * listKey is left out.
 */
package com.alvotia.internal;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BundleJsonWriter {
    public static final String tagKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String listKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(LabeledItems taggedList) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(tagKey, taggedList.getLabel());
        if (taggedList.getItems() != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator iterator = taggedList.getItems().iterator();
            while (iterator.hasNext()) {
                // Each item is cast to String, so a list holding any other type throws
                // ClassCastException.
                jSONArray.put((String) iterator.next());
            }
            jSONObject.put(listKey, jSONArray);
        }
        return jSONObject;
    }
}
