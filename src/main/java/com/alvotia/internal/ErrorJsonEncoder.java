package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ErrorJsonEncoder {

  public static final String KEY_MESSAGE = CryptoUtil.openDecoded(new byte[]{});
  public static final String KEY_ERROR_CODE = CryptoUtil.openDecoded(new byte[]{});

  public static JSONObject toJson(final com.alvotia.internal.StringIntPair pair) throws JSONException {
    final JSONObject json = new JSONObject();
    if (pair.getFirst() != null) {
      json.put(KEY_MESSAGE, pair.getFirst());
    }
    if (pair.getSecond() != null) {
      json.put(KEY_ERROR_CODE, pair.getSecond().intValue());
    }
    return json;
  }
}
