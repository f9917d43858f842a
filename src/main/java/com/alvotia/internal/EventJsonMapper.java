/*
 * Serializes a ConfigSnapshot into a JSONObject. It uses nine key strings that are produced once
 * by CryptoUtil.openDecoded when the class loads. Five fields are always written; four nullable
 * fields are written only when they are present. Any exception is rethrown to the caller
 * unchanged, without being wrapped.
 */
package com.alvotia.internal;

import org.json.JSONObject;

public abstract class EventJsonMapper
{
    public static final String jsonKey1;
    public static final String jsonKey2;
    public static final String jsonKey3;
    public static final String jsonKey4;
    public static final String jsonKey5;
    public static final String jsonKey6;
    public static final String jsonKey7;
    public static final String jsonKey8;
    public static final String jsonKey9;
    
    static {
        // If decoding any key throws, class initialization fails and every later use of
        // EventJsonMapper fails as well.
        jsonKey1 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey2 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey3 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey4 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey5 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey6 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey7 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey8 = CryptoUtil.openDecoded(new byte[]{});
        jsonKey9 = CryptoUtil.openDecoded(new byte[]{});
    }
    
    public static JSONObject toJson(final ConfigSnapshot obj) {
        try {
            final JSONObject json = new JSONObject();
            // Count, limit, stamp, enabled and active are always written, each under its own key.
            json.put(EventJsonMapper.jsonKey1, obj.getCount()).put(EventJsonMapper.jsonKey2, obj.getLimit()).put(EventJsonMapper.jsonKey3, obj.getStamp()).put(EventJsonMapper.jsonKey4, obj.getEnabled()).put(EventJsonMapper.jsonKey5, obj.getActive());
            final String name = obj.getName();
            // Each nullable field is skipped when it is null, so the key is absent from the JSON
            // rather than holding a JSON null. For example, a null threshold leaves out jsonKey8.
            if (name != null) {
                json.put(EventJsonMapper.jsonKey6, name);
            }
            final String label = obj.getLabel();
            if (label != null) {
                json.put(EventJsonMapper.jsonKey7, label);
            }
            final Integer threshold = obj.getThreshold();
            if (threshold != null) {
                json.put(EventJsonMapper.jsonKey8, threshold.intValue());
            }
            final Boolean flag = obj.getFlag();
            if (flag != null) {
                json.put(EventJsonMapper.jsonKey9, flag.booleanValue());
            }
            return json;
        }
        catch (Throwable t) {
            // The original throwable, such as a JSONException from put, propagates as is; the
            // throw keyword only satisfies the compiler.
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable is thrown directly.
        throw (T) thrown;
    }
}
