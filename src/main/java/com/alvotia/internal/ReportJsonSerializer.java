/*
 * Builds a small JSONObject from a StringPair6. The first string is added only when non-null, the
 * second always, plus two fixed numbers.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportJsonSerializer {
   public static final String firstKey = CryptoUtil.openDecoded(new byte[]{});
   public static final String secondKey = CryptoUtil.openDecoded(new byte[]{});
   public static final String versionKey = CryptoUtil.openDecoded(new byte[]{});
   public static final String timestampKey = CryptoUtil.openDecoded(new byte[]{});

   public static JSONObject toJson(StringPair6 data) throws JSONException {
      JSONObject json = new JSONObject();
      String s = data.getA();
      if (s != null) {
         json.put(firstKey, s);
      }
      json.put(secondKey, data.getB());
      // These two numbers are literals, identical in every output regardless of the input.
      json.put(versionKey, 70600);
      json.put(timestampKey, 1761578327041L);
      return json;
   }
}
