/*
 * Converts a SessionRecord2 into a JSONObject in one pass over its getters. Optional strings,
 * numbers and booleans are written only when non-null. The tags, identifiers and events lists
 * always produce an array, which is empty when the list is empty. The nested config and each event
 * become their own objects, keyed by StringConstants3 and EncodedKeys constants, while the
 * top-level keys are decoded once at class load.
 */
package com.alvotia.internal;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayloadJsonSerializer {
   public static final String resId2cInfo = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2sourceKey = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2logLaunchId = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2access = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2media = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2identifiers = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2mediaBound = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2reax = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2management = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2adWatched = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2adPaused = CryptoUtil.openDecoded(new byte[]{});
   public static final String resId2ssaiResponse = CryptoUtil.openDecoded(new byte[]{});

   public static JSONObject toJson(SessionRecord2 data) throws JSONException {
      JSONObject json = new JSONObject();
      String s = data.getLabel();
      // Absent values are skipped rather than written as JSON null, so readers must treat a
      // missing key as null.
      if (s != null) {
         json.put(resId2cInfo, s);
      }
      JSONArray labels = new JSONArray();
      // The tags iterator is used without a null check, so getTags must not return null; an empty
      // list yields an empty array.
      Iterator it = data.getTags().iterator();
      while (it.hasNext()) {
         String label = (String)it.next();
         labels.put(label);
      }
      json.put(resId2sourceKey, labels);
      String s2 = data.getToken();
      if (s2 != null) {
         json.put(resId2logLaunchId, s2);
      }
      Envelope requestRecord = data.getConfig();
      // The config object is nested under one key. Its items array is added only when items is
      // non-null, unlike the top-level lists.
      if (requestRecord != null) {
         String str = resId2access;
         JSONObject jSONObject = new JSONObject();
         if (requestRecord.getItems() != null) {
            JSONArray items = new JSONArray();
            Iterator it2 = requestRecord.getItems().iterator();
            while (it2.hasNext()) {
               String item = (String)it2.next();
               items.put(item);
            }
            jSONObject.put(StringConstants3.constA, items);
         }
         String deviceId = requestRecord.getKey();
         if (deviceId != null) {
            jSONObject.put(StringConstants3.constB, deviceId);
         }
         String message = requestRecord.getValue();
         if (message != null) {
            jSONObject.put(StringConstants3.constC, message);
         }
         // getCode is unboxed with intValue, so a null code throws a NullPointerException out of
         // toJson.
         jSONObject.put(StringConstants3.constD, requestRecord.getCode().intValue());
         json.put(str, jSONObject);
      }
      String s3 = data.getRegion();
      if (s3 != null) {
         json.put(resId2media, s3);
      }
      JSONArray permissions = new JSONArray();
      Iterator it3 = data.getIdentifiers().iterator();
      while (it3.hasNext()) {
         String permission = (String)it3.next();
         permissions.put(permission);
      }
      json.put(resId2identifiers, permissions);
      Integer num = data.getVersion();
      if (num != null) {
         json.put(resId2mediaBound, num.intValue());
      }
      String s4 = data.getDeviceId();
      if (s4 != null) {
         json.put(resId2reax, s4);
      }
      String s5 = data.getSessionId();
      if (s5 != null) {
         json.put(resId2management, s5);
      }
      JSONArray events = new JSONArray();
      Iterator it4 = data.getEvents().iterator();
      while (it4.hasNext()) {
         // Each event always produces an object, even when all three strings are null, in which
         // case it is written as an empty object, so the array length matches the event count.
         StringTriple event = (StringTriple)it4.next();
         JSONObject jSONObject2 = new JSONObject();
         String s6 = event.getVersionName1();
         if (s6 != null) {
            jSONObject2.put(EncodedKeys.primaryKey, s6);
         }
         String s7 = event.getOsVersion();
         if (s7 != null) {
            jSONObject2.put(EncodedKeys.secondaryKey, s7);
         }
         String s8 = event.getCpuInfo();
         if (s8 != null) {
            jSONObject2.put(EncodedKeys.tertiaryKey, s8);
         }
         events.put(jSONObject2);
      }
      json.put(resId2adWatched, events);
      // Both booleans are boxed, giving three cases: true, false, or absent when null.
      Boolean bool2 = data.getEnabled();
      if (bool2 != null) {
         json.put(resId2adPaused, bool2.booleanValue());
      }
      Boolean bool3 = data.getVerified();
      if (bool3 != null) {
         json.put(resId2ssaiResponse, bool3.booleanValue());
      }
      return json;
   }
}
