/*
 * Serializes a SettingsBundle into one JSONObject, with one top-level entry per section. A section
 * is written only when its getter returns non-null. Nested optional fields are skipped when null,
 * so missing data leaves keys out rather than writing JSON null. Lists become JSONArrays built
 * element by element, with payload and identity objects delegated to DeviceInfoJsonMapper and
 * EventJson.
 */
package com.alvotia.internal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventJsonBuilder {
    public static final String requestConfigKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String coordinateKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyedEntriesKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String connectionKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String pendingItemsKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String locationFixKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String sdkInfoKey = CryptoUtil.openDecoded(new byte[]{});

    /**
     * org.json throws JSONException for non-finite doubles, so a NaN weight, latitude or longitude
     * makes the whole call fail.
     */
    public static JSONObject toJson(SettingsBundle m) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        HttpRequestConfig requestConfig = m.getSettings();
        // Request settings are mapped by PayloadJsonMapper2 and nested under requestConfigKey.
        if (requestConfig != null) {
            jSONObject.put(requestConfigKey, PayloadJsonMapper2.toJson(requestConfig));
        }
        CoordinateRecord coordinate = m.getSession();
        if (coordinate != null) {
            String str = coordinateKey;
            String columnKey = StorageKeys2.SETTING_1;
            JSONObject jSONObject2 = new JSONObject();
            // Column and value are always written, but the row is added only when non-null, as a
            // primitive long.
            jSONObject2.put(StorageKeys2.SETTING_1, coordinate.column);
            jSONObject2.put(StorageKeys2.SETTING_2, coordinate.value);
            Long l = coordinate.row;
            if (l != null) {
                jSONObject2.put(StorageKeys2.SETTING_3, l.longValue());
            }
            jSONObject.put(str, jSONObject2);
        }
        ArrayList keyedEntries = m.getEvents();
        // i is reused as the index of the pending-items loop further down, so nothing before that
        // loop may change it.
        int i = 0;
        if (keyedEntries != null) {
            JSONArray jSONArray = new JSONArray();
            ArrayList entries = m.getEvents();
            int size = entries.size();
            int index = 0;
            // The loop is indexed and keeps list order. An element that is not a KeyedEntry throws
            // ClassCastException out of toJson.
            while (index < size) {
                Object item = entries.get(index);
                index++;
                KeyedEntry keyedEntry = (KeyedEntry) item;
                String primaryKey = KeyConstants2.KEY_PRIMARY;
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put(KeyConstants2.KEY_PRIMARY, keyedEntry.getKey());
                String secondaryKey = KeyConstants2.KEY_SECONDARY;
                String mapperKey = DeviceInfoJsonMapper.keyA;
                // Each event becomes an object holding its key under the primary key and its
                // mapped payload under the secondary key.
                jSONObject3.put(secondaryKey, DeviceInfoJsonMapper.toJson(keyedEntry.getPayload()));
                jSONArray.put(jSONObject3);
            }
            jSONObject.put(keyedEntriesKey, jSONArray);
        }
        MetricSample connection = m.getState();
        if (connection != null) {
            String str2 = connectionKey;
            String valueOneKey = StringConstants5.valueOne;
            JSONObject jSONObject4 = new JSONObject();
            // The score is always written, while label, count and weight are added only when
            // present.
            jSONObject4.put(StringConstants5.valueOne, connection.getScore());
            String str3 = connection.getLabel();
            if (str3 != null) {
                jSONObject4.put(StringConstants5.valueTwo, str3);
            }
            Integer num = connection.getCount();
            if (num != null) {
                jSONObject4.put(StringConstants5.valueThree, num.intValue());
            }
            Double d = connection.getWeight();
            if (d != null) {
                jSONObject4.put(StringConstants5.valueFour, d.doubleValue());
            }
            jSONObject.put(str2, jSONObject4);
        }
        if (m.getPendingItems() != null) {
            JSONArray jSONArray2 = new JSONArray();
            ArrayList pendingItems = m.getPendingItems();
            int size = pendingItems.size();
            // This loop starts at 0 because the counter i was left untouched by the event section.
            while (i < size) {
                Object item = pendingItems.get(i);
                i++;
                ResourceBinding resourceBinding = (ResourceBinding) item;
                String kindKey = FieldNames2.resIdType;
                JSONObject jSONObject5 = new JSONObject();
                // The name is always written, the two identities go through EventJson, and label
                // and description are optional.
                jSONObject5.put(FieldNames2.resIdType, resourceBinding.getName());
                DeviceIdentity deviceIdentity = resourceBinding.getPrimary();
                if (deviceIdentity != null) {
                    jSONObject5.put(FieldNames2.resIdLabel, EventJson.toJson(deviceIdentity));
                }
                DeviceIdentity deviceIdentity2 = resourceBinding.getSecondary();
                if (deviceIdentity2 != null) {
                    jSONObject5.put(FieldNames2.resIdOwner, EventJson.toJson(deviceIdentity2));
                }
                String str4 = resourceBinding.getLabel();
                if (str4 != null) {
                    jSONObject5.put(FieldNames2.resIdScope, str4);
                }
                String str5 = resourceBinding.getDescription();
                if (str5 != null) {
                    jSONObject5.put(FieldNames2.resIdState, str5);
                }
                jSONArray2.put(jSONObject5);
            }
            jSONObject.put(pendingItemsKey, jSONArray2);
        }
        LocationFix locationFix = m.getClock();
        if (locationFix != null) {
            String str6 = locationFixKey;
            String keyOne = KeyNames.keyOne;
            JSONObject jSONObject6 = new JSONObject();
            // The provider is always written. For example, a fix with only a provider and a
            // latitude yields an object with two keys.
            jSONObject6.put(KeyNames.keyOne, locationFix.getProvider());
            Double d2 = locationFix.getLatitude();
            if (d2 != null) {
                jSONObject6.put(KeyNames.keyTwo, d2.doubleValue());
            }
            Double d3 = locationFix.getLongitude();
            if (d3 != null) {
                jSONObject6.put(KeyNames.keyThree, d3.doubleValue());
            }
            String str7 = locationFix.getAccuracy();
            if (str7 != null) {
                jSONObject6.put(KeyNames.keyFour, str7);
            }
            String str8 = locationFix.getSource();
            if (str8 != null) {
                jSONObject6.put(KeyNames.keyFive, str8);
            }
            jSONObject.put(str6, jSONObject6);
        }
        String sdkInfo = m.getToken();
        if (sdkInfo != null) {
            // The token is stored as a plain string under sdkInfoKey.
            jSONObject.put(sdkInfoKey, sdkInfo);
        }
        // A bundle whose getters all return null produces an empty object {}.
        return jSONObject;
    }
}
