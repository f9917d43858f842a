package com.alvotia.internal;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScanResultJson {
  public static final String ITEMS_KEY;

  public static final String FLAG_KEY;
  static {
    ITEMS_KEY = CryptoUtil.openDecoded(new byte[] {});
    FLAG_KEY = CryptoUtil.openDecoded(new byte[] {});
  }

  public static JSONObject toJson(ListAndFlagPair pair) throws JSONException {
    JSONObject result = new JSONObject();
    if (pair.getItems() != null) {
      JSONArray itemsArray = new JSONArray();
      for (TokenRequestRecord item : (List<TokenRequestRecord>) (List) pair.getItems()) {
        String ignoredKey = ConfigKeys6.SETTING_1;
        JSONObject entry = new JSONObject();
        if (item.getCode() != null) {
          entry.put(ConfigKeys6.SETTING_1, item.getCode().intValue());
        }
        if (item.getMessage() != null) {
          entry.put(ConfigKeys6.SETTING_2, item.getMessage());
        }
        if (item.getEnabled() != null) {
          entry.put(ConfigKeys6.SETTING_3, item.getEnabled().booleanValue());
        }
        if (item.getActive() != null) {
          entry.put(ConfigKeys6.SETTING_4, item.getActive().booleanValue());
        }
        if (item.getVisible() != null) {
          entry.put(ConfigKeys6.SETTING_5, item.getVisible().booleanValue());
        }
        if (item.getReady() != null) {
          entry.put(ConfigKeys6.SETTING_6, item.getReady().booleanValue());
        }
        if (item.getConnected() != null) {
          entry.put(ConfigKeys6.SETTING_7, item.getConnected().booleanValue());
        }
        if (item.getPaused() != null) {
          entry.put(ConfigKeys6.SETTING_8, item.getPaused().booleanValue());
        }
        if (item.getAllowed() != null) {
          entry.put(ConfigKeys6.SETTING_9, item.getAllowed().booleanValue());
        }
        if (item.getVerified() != null) {
          entry.put(ConfigKeys6.SETTING_10, item.getVerified().booleanValue());
        }
        if (item.getLocked() != null) {
          entry.put(ConfigKeys6.SETTING_11, item.getLocked().booleanValue());
        }
        if (item.getEntries() != null) {
          JSONArray entriesArray = new JSONArray();
          Iterator<String> it = (Iterator<String>) item.getEntries().iterator();
          while (it.hasNext()) {
            entriesArray.put(it.next());
          }
          entry.put(ConfigKeys6.SETTING_12, entriesArray);
        }
        if (item.getRetryCount() != null) {
          entry.put(ConfigKeys6.SETTING_13, item.getRetryCount().intValue());
        }
        if (item.getSessionId() != null) {
          entry.put(ConfigKeys6.SETTING_14, item.getSessionId());
        }
        if (item.getDeviceId() != null) {
          entry.put(ConfigKeys6.SETTING_15, item.getDeviceId());
        }
        if (item.getPriority() != null) {
          entry.put(ConfigKeys6.SETTING_16, item.getPriority().intValue());
        }
        if (item.getLevel() != null) {
          entry.put(ConfigKeys6.SETTING_17, item.getLevel().intValue());
        }
        if (item.getTimeoutMs() != null) {
          entry.put(ConfigKeys6.SETTING_18, item.getTimeoutMs().intValue());
        }
        if (item.getTimestamp() != null) {
          entry.put(ConfigKeys6.SETTING_19, item.getTimestamp().longValue());
        }
        if (item.getSignature() != null) {
          entry.put(ConfigKeys6.SETTING_20, item.getSignature());
        }
        itemsArray.put(entry);
      }
      result.put(ITEMS_KEY, itemsArray);
    }
    if (pair.getFlag() != null) {
      result.put(FLAG_KEY, pair.getFlag().booleanValue());
    }
    return result;
  }
}
