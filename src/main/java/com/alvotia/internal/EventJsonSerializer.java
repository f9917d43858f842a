/*
 * Turns a FeatureFlags value into a JSONObject holding its four flags under four keys, each
 * decoded once at class load.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventJsonSerializer {
   public static final String resId3FileTypeCRString = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId3FileTypeGG = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId3entryOffsetName = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId3entryOffset = CryptoUtil.openDecoded(new byte[]{});

   /**
    * All four entries are written unconditionally, with no null checks, unlike the optional fields
    * in the other serializers.
    */
   public static JSONObject toJson(FeatureFlags state) throws JSONException {
      JSONObject json = new JSONObject();
      json.put(resId3FileTypeCRString, state.isEnabled());
      json.put(resId3FileTypeGG, state.isRequired());
      json.put(resId3entryOffsetName, state.isCached());
      json.put(resId3entryOffset, state.isSecure());
      return json;
   }
}
