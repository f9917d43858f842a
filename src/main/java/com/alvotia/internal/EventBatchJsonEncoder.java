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
      json.put(StringConstants.CONST_1, summary.getName());
    }
    if (summary.getLabel() != null) {
      json.put(StringConstants.CONST_2, summary.getLabel());
    }
    if (summary.getSource() != null) {
      json.put(StringConstants.CONST_3, summary.getSource());
    }
    if (summary.getCount() != null) {
      json.put(StringConstants.CONST_4, summary.getCount().intValue());
    }
    json.put(StringConstants.CONST_5, summary.getTimestamp());
    if (summary.getTag() != null) {
      json.put(StringConstants.CONST_6, summary.getTag());
    }
    json.put(StringConstants.CONST_7, true);
    final JSONArray items = new JSONArray();
    for (final Object item : summary.getItems()) {
      items.put(item);
    }
    json.put(StringConstants.CONST_8, items);
    if (summary.getExpiresAt() != null) {
      json.put(StringConstants.CONST_9, summary.getExpiresAt().longValue());
    }
    return json;
  }
}
