package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper responsible for writing {@link DataPoint} objects to JSON.
 */
public abstract class DeviceJsonWriter {

    public static final String FIRST_LONG_KEY;
    public static final String SECOND_LONG_KEY;
    public static final String THIRD_LONG_KEY;
    public static final String TAG_KEY;
    public static final String LABEL_KEY;
    public static final String TITLE_KEY;
    public static final String SUMMARY_KEY;
    public static final String DETAIL_KEY;
    public static final String REFERENCE_KEY;

    static {
        FIRST_LONG_KEY = CryptoUtil.openDecoded(new byte[] {});
        SECOND_LONG_KEY = CryptoUtil.openDecoded(new byte[] {});
        THIRD_LONG_KEY = CryptoUtil.openDecoded(new byte[] {});
        TAG_KEY = CryptoUtil.openDecoded(new byte[] {});
        LABEL_KEY = CryptoUtil.openDecoded(new byte[] {});
        TITLE_KEY = CryptoUtil.openDecoded(new byte[] {});
        SUMMARY_KEY = CryptoUtil.openDecoded(new byte[] {});
        DETAIL_KEY = CryptoUtil.openDecoded(new byte[] {});
        REFERENCE_KEY = CryptoUtil.openDecoded(new byte[] {});
    }

    /**
     * Serializes a {@link DataPoint} record to JSON.
     *
     * @param record instance to convert; must not be {@code null}.
     * @return JSON object representing the record.
     * @throws JSONException if JSON construction fails.
     */
    public static JSONObject toJson(SessionInfo record) throws JSONException {
        JSONObject json = new JSONObject();
        // Required fields mapped to stable keys
        json.put(FIRST_LONG_KEY, record.getFirstLong());
        json.put(SECOND_LONG_KEY, record.getSecondLong());
        json.put(THIRD_LONG_KEY, record.getThirdLong());

        if (record.getTag() != null) {
            json.put(TAG_KEY, record.getTag());
        }
        if (record.getLabel() != null) {
            json.put(LABEL_KEY, record.getLabel());
        }
        if (record.getTitle() != null) {
            json.put(TITLE_KEY, record.getTitle());
        }
        if (record.getSummary() != null) {
            json.put(SUMMARY_KEY, record.getSummary());
        }
        if (record.getDetail() != null) {
            json.put(DETAIL_KEY, record.getDetail());
        }
        if (record.getReference() != null) {
            json.put(REFERENCE_KEY, record.getReference());
        }
        return json;
    }
}
