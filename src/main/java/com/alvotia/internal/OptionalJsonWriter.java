/*
 * Converts an ExtendedSettings record into a JSONObject, writing each of its nine getters under a
 * key decoded at class load by CryptoUtil.openDecoded. Every field is optional: a null getter
 * result leaves its key out entirely rather than writing a JSON null, so consumers must treat a
 * missing key as an unknown value.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for converting {@link ExtendedSettings} to JSON.
 */
public abstract class OptionalJsonWriter {

    /**
     * The keys are decoded once in the static block. If two of them decode to the same text, the
     * later put replaces the earlier value in the same object.
     */
    public static final String MAJOR_KEY;
    public static final String TITLE_KEY;
    public static final String MINOR_KEY;
    public static final String CODE_KEY;
    public static final String ENABLED_KEY;
    public static final String PRIORITY_KEY;
    public static final String COUNT_KEY;
    public static final String HIDDEN_KEY;
    public static final String STAMP_KEY;

    static {
        MAJOR_KEY = CryptoUtil.openDecoded(new byte[] {});
        TITLE_KEY = CryptoUtil.openDecoded(new byte[] {});
        MINOR_KEY = CryptoUtil.openDecoded(new byte[] {});
        CODE_KEY = CryptoUtil.openDecoded(new byte[] {});
        ENABLED_KEY = CryptoUtil.openDecoded(new byte[] {});
        PRIORITY_KEY = CryptoUtil.openDecoded(new byte[] {});
        COUNT_KEY = CryptoUtil.openDecoded(new byte[] {});
        HIDDEN_KEY = CryptoUtil.openDecoded(new byte[] {});
        STAMP_KEY = CryptoUtil.openDecoded(new byte[] {});
    }

    /**
     * Serialises the supplied {@link ExtendedSettings} instance.
     *
     * @param record object to convert.
     * @return JSON representation.
     * @throws JSONException if the data cannot be written to JSON.
     */
    public static JSONObject toJson(ExtendedSettings record) throws JSONException {
        JSONObject json = new JSONObject();
        Integer major = record.getMajor();
        if (major != null) {
            // Wrapper values are unboxed before put, so the int, boolean or long overloads are
            // chosen; a non-null Integer of 7, for example, is stored as the JSON number 7.
            json.put(MAJOR_KEY, major.intValue());
        }
        String title = record.getTitle();
        if (title != null) {
            json.put(TITLE_KEY, title);
        }
        Integer minor = record.getMinor();
        if (minor != null) {
            json.put(MINOR_KEY, minor.intValue());
        }
        String code = record.getCode();
        if (code != null) {
            json.put(CODE_KEY, code);
        }
        Boolean enabled = record.getEnabled();
        if (enabled != null) {
            json.put(ENABLED_KEY, enabled.booleanValue());
        }
        Integer priority = record.getPriority();
        if (priority != null) {
            json.put(PRIORITY_KEY, priority.intValue());
        }
        Integer count = record.getCount();
        if (count != null) {
            json.put(COUNT_KEY, count.intValue());
        }
        Boolean hidden = record.getHidden();
        if (hidden != null) {
            json.put(HIDDEN_KEY, hidden.booleanValue());
        }
        Long stamp = record.getStamp();
        if (stamp != null) {
            // The stamp is stored as a long, so values beyond the int range, such as 5000000000,
            // are kept exactly.
            json.put(STAMP_KEY, stamp.longValue());
        }
        return json;
    }
}
