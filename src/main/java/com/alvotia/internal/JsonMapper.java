/*
 * Serializes a ScanSnapshot into a JSONObject under seven key constants, each produced once at
 * class load by CryptoUtil.openDecoded. The four string collections become JSON arrays, and the
 * label, count and limit become plain values. Each is written only when its getter returns
 * non-null, so a null field leaves its key absent while an empty collection still writes an empty
 * array. The class is abstract and has only static members.
 */
package com.alvotia.internal;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonMapper {

    public static final String NAMES_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static final String VALUES_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static final String TAGS_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static final String ITEMS_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static final String LABEL_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static final String COUNT_KEY = CryptoUtil.openDecoded(new byte[]{});

    public static final String LIMIT_KEY = CryptoUtil.openDecoded(new byte[]{});

    /**
     * Each collection getter is called twice, once for the null check and once to iterate, so it
     * must return the same non-null collection both times. JSONException from put propagates to
     * the caller.
     */
    public static JSONObject toJson(ScanSnapshot names) throws JSONException {
        JSONObject json = new JSONObject();
        if (names.getNames() != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator<String> iterator = (Iterator<String>) names.getNames().iterator();
            while (iterator.hasNext()) {
                jSONArray.put(iterator.next());
            }
            json.put(NAMES_KEY, jSONArray);
        }
        if (names.getValues() != null) {
            JSONArray jSONArray2 = new JSONArray();
            Iterator<String> iterator2 = (Iterator<String>) names.getValues().iterator();
            while (iterator2.hasNext()) {
                jSONArray2.put(iterator2.next());
            }
            json.put(VALUES_KEY, jSONArray2);
        }
        if (names.getTags() != null) {
            JSONArray jSONArray3 = new JSONArray();
            Iterator<String> iterator3 = (Iterator<String>) names.getTags().iterator();
            while (iterator3.hasNext()) {
                jSONArray3.put(iterator3.next());
            }
            json.put(TAGS_KEY, jSONArray3);
        }
        if (names.getItems() != null) {
            JSONArray jSONArray4 = new JSONArray();
            Iterator<String> iterator4 = (Iterator<String>) names.getItems().iterator();
            while (iterator4.hasNext()) {
                jSONArray4.put(iterator4.next());
            }
            json.put(ITEMS_KEY, jSONArray4);
        }
        String str2 = names.getLabel();
        if (str2 != null) {
            json.put(LABEL_KEY, str2);
        }
        Integer num2 = names.getCount();
        if (num2 != null) {
            // Count and limit are unboxed and stored as JSON numbers, not strings.
            json.put(COUNT_KEY, num2.intValue());
        }
        Integer num3 = names.getLimit();
        if (num3 != null) {
            json.put(LIMIT_KEY, num3.intValue());
        }
        return json;
    }
}
