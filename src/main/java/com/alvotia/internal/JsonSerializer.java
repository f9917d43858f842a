/*
 * Turns an ErrorInfo into a JSONObject whose four keys are produced once at class load by
 * CryptoUtil.openDecoded.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonSerializer
{
    public static final String nameKey;
    public static final String typeKey;
    public static final String labelKey;
    public static final String codeKey;

    static
    {
        nameKey = CryptoUtil.openDecoded(new byte[] {});
        typeKey = CryptoUtil.openDecoded(new byte[] {});
        labelKey = CryptoUtil.openDecoded(new byte[] {});
        codeKey = CryptoUtil.openDecoded(new byte[] {});
    }

    public static JSONObject toJson(ErrorInfo failure) throws JSONException
    {
        JSONObject obj = new JSONObject();
        String name = failure.getName();
        // Each null field is left out rather than written as JSON null, so an ErrorInfo with no
        // fields gives an empty object.
        if (name != null) obj.put(nameKey, name);
        String errorType = failure.getType();
        if (errorType != null) obj.put(typeKey, errorType);
        String description = failure.getLabel();
        if (description != null) obj.put(labelKey, description);
        Integer code = failure.getCode();
        // The boxed code is unboxed and stored as an int.
        if (code != null) obj.put(codeKey, code.intValue());
        return obj;
    }
}
