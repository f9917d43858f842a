package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonWriter {
  public static final String FIRST_KEY;

  public static final String SECOND_KEY;

  public static final String THIRD_KEY;
  static {
    FIRST_KEY = CryptoUtil.openDecoded(new byte[] {});
    SECOND_KEY = CryptoUtil.openDecoded(new byte[] {});
    THIRD_KEY = CryptoUtil.openDecoded(new byte[] {});
  }

  public static JSONObject toJson(StringTriple stringTriple)
      throws JSONException {
    JSONObject result = new JSONObject();
    if (stringTriple.getVersionName1() != null) {
      result.put(FIRST_KEY, stringTriple.getVersionName1());
    }
    if (stringTriple.getOsVersion() != null) {
      result.put(SECOND_KEY, stringTriple.getOsVersion());
    }
    if (stringTriple.getCpuInfo() != null) {
      result.put(THIRD_KEY, stringTriple.getCpuInfo());
    }
    return result;
  }
}
