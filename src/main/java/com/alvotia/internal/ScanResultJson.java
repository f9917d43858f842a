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
    if (pair.items != null) {
      JSONArray itemsArray = new JSONArray();
      for (TokenRequestRecord item : (List<TokenRequestRecord>) pair.items) {
        String ignoredKey = ConfigKeys6.CODE;
        JSONObject entry = new JSONObject();
        if (item.code != null) {
          entry.put(ConfigKeys6.CODE, item.code.intValue());
        }
        if (item.message != null) {
          entry.put(ConfigKeys6.MESSAGE, item.message);
        }
        if (item.enabled != null) {
          entry.put(ConfigKeys6.ENABLED, item.enabled.booleanValue());
        }
        if (item.active != null) {
          entry.put(ConfigKeys6.ACTIVE, item.active.booleanValue());
        }
        if (item.visible != null) {
          entry.put(ConfigKeys6.VISIBLE, item.visible.booleanValue());
        }
        if (item.ready != null) {
          entry.put(ConfigKeys6.READY, item.ready.booleanValue());
        }
        if (item.connected != null) {
          entry.put(ConfigKeys6.CONNECTED, item.connected.booleanValue());
        }
        if (item.paused != null) {
          entry.put(ConfigKeys6.PAUSED, item.paused.booleanValue());
        }
        if (item.allowed != null) {
          entry.put(ConfigKeys6.ALLOWED, item.allowed.booleanValue());
        }
        if (item.verified != null) {
          entry.put(ConfigKeys6.VERIFIED, item.verified.booleanValue());
        }
        if (item.locked != null) {
          entry.put(ConfigKeys6.LOCKED, item.locked.booleanValue());
        }
        if (item.entries != null) {
          JSONArray entriesArray = new JSONArray();
          Iterator<String> it = item.entries.iterator();
          while (it.hasNext()) {
            entriesArray.put(it.next());
          }
          entry.put(ConfigKeys6.ENTRIES, entriesArray);
        }
        if (item.retryCount != null) {
          entry.put(ConfigKeys6.RETRY_COUNT, item.retryCount.intValue());
        }
        if (item.sessionId != null) {
          entry.put(ConfigKeys6.SESSION_ID, item.sessionId);
        }
        if (item.deviceId != null) {
          entry.put(ConfigKeys6.DEVICE_ID, item.deviceId);
        }
        if (item.priority != null) {
          entry.put(ConfigKeys6.PRIORITY, item.priority.intValue());
        }
        if (item.level != null) {
          entry.put(ConfigKeys6.LEVEL, item.level.intValue());
        }
        if (item.timeoutMs != null) {
          entry.put(ConfigKeys6.TIMEOUT_MS, item.timeoutMs.intValue());
        }
        if (item.timestamp != null) {
          entry.put(ConfigKeys6.TIMESTAMP, item.timestamp.longValue());
        }
        if (item.signature != null) {
          entry.put(ConfigKeys6.SIGNATURE, item.signature);
        }
        itemsArray.put(entry);
      }
      result.put(ITEMS_KEY, itemsArray);
    }
    if (pair.flag != null) {
      result.put(FLAG_KEY, pair.flag.booleanValue());
    }
    return result;
  }
}
