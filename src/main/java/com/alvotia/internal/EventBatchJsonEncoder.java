package com.alvotia.internal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventBatchJsonEncoder {

  public static final String EVENTS_KEY = CryptoUtil.openDecoded(new byte[]{});
  public static final String HAS_MORE_KEY = CryptoUtil.openDecoded(new byte[]{});

  public static JSONObject toJson(final ListWithFlag batch) throws JSONException {
    final JSONObject json = new JSONObject();
    final JSONArray events = new JSONArray();
    for (final ReportSummary summary : (ArrayList<ReportSummary>) batch.items) {
      events.put(toEventJson(summary));
    }
    json.put(EVENTS_KEY, events);
    json.put(HAS_MORE_KEY, batch.flag.booleanValue());
    return json;
  }

  private static JSONObject toEventJson(
      final ReportSummary summary) throws JSONException {
    final JSONObject json = new JSONObject();
    if (summary.getName() != null) {
      json.put(StringConstants.KEY_NAME, summary.getName());
    }
    if (summary.getLabel() != null) {
      json.put(StringConstants.KEY_LABEL, summary.getLabel());
    }
    if (summary.getSource() != null) {
      json.put(StringConstants.KEY_SOURCE, summary.getSource());
    }
    if (summary.getCount() != null) {
      json.put(StringConstants.KEY_COUNT, summary.getCount().intValue());
    }
    json.put(StringConstants.KEY_TIMESTAMP, summary.getTimestamp().longValue());
    if (summary.getTag() != null) {
      json.put(StringConstants.KEY_TAG, summary.getTag());
    }
    json.put(StringConstants.KEY_IS_SUMMARY, true);
    final JSONArray items = new JSONArray();
    for (final String item : summary.getItems()) {
      items.put(item);
    }
    json.put(StringConstants.KEY_ITEMS, items);
    if (summary.getExpiresAt() != null) {
      json.put(StringConstants.KEY_EXPIRES_AT, summary.getExpiresAt().longValue());
    }
    return json;
  }
}
