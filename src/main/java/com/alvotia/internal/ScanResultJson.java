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
      for (TokenRequestRecord item : (List<TokenRequestRecord>) pair.getItems()) {
        String ignoredKey = ConfigKeys6.CODE;
        JSONObject entry = new JSONObject();
        if (item.getCode() != null) {
          entry.put(ConfigKeys6.CODE, item.getCode().intValue());
        }
        if (item.getMessage() != null) {
          entry.put(ConfigKeys6.MESSAGE, item.getMessage());
        }
        if (item.getEnabled() != null) {
          entry.put(ConfigKeys6.ENABLED, item.getEnabled().booleanValue());
        }
        if (item.getActive() != null) {
          entry.put(ConfigKeys6.ACTIVE, item.getActive().booleanValue());
        }
        if (item.getVisible() != null) {
          entry.put(ConfigKeys6.VISIBLE, item.getVisible().booleanValue());
        }
        if (item.getReady() != null) {
          entry.put(ConfigKeys6.READY, item.getReady().booleanValue());
        }
        if (item.getConnected() != null) {
          entry.put(ConfigKeys6.CONNECTED, item.getConnected().booleanValue());
        }
        if (item.getPaused() != null) {
          entry.put(ConfigKeys6.PAUSED, item.getPaused().booleanValue());
        }
        if (item.getAllowed() != null) {
          entry.put(ConfigKeys6.ALLOWED, item.getAllowed().booleanValue());
        }
        if (item.getVerified() != null) {
          entry.put(ConfigKeys6.VERIFIED, item.getVerified().booleanValue());
        }
        if (item.getLocked() != null) {
          entry.put(ConfigKeys6.LOCKED, item.getLocked().booleanValue());
        }
        if (item.getEntries() != null) {
          JSONArray entriesArray = new JSONArray();
          Iterator<String> it = item.getEntries().iterator();
          while (it.hasNext()) {
            entriesArray.put(it.next());
          }
          entry.put(ConfigKeys6.ENTRIES, entriesArray);
        }
        if (item.getRetryCount() != null) {
          entry.put(ConfigKeys6.RETRY_COUNT, item.getRetryCount().intValue());
        }
        if (item.getSessionId() != null) {
          entry.put(ConfigKeys6.SESSION_ID, item.getSessionId());
        }
        if (item.getDeviceId() != null) {
          entry.put(ConfigKeys6.DEVICE_ID, item.getDeviceId());
        }
        if (item.getPriority() != null) {
          entry.put(ConfigKeys6.PRIORITY, item.getPriority().intValue());
        }
        if (item.getLevel() != null) {
          entry.put(ConfigKeys6.LEVEL, item.getLevel().intValue());
        }
        if (item.getTimeoutMs() != null) {
          entry.put(ConfigKeys6.TIMEOUT_MS, item.getTimeoutMs().intValue());
        }
        if (item.getTimestamp() != null) {
          entry.put(ConfigKeys6.TIMESTAMP, item.getTimestamp().longValue());
        }
        if (item.getSignature() != null) {
          entry.put(ConfigKeys6.SIGNATURE, item.getSignature());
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
