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

    public static JSONObject toJson(SettingsBundle m) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        HttpRequestConfig requestConfig = m.requestConfig;
        if (requestConfig != null) {
            jSONObject.put(requestConfigKey, PayloadJsonMapper2.toJson(requestConfig));
        }
        CoordinateRecord coordinate = m.coordinate;
        if (coordinate != null) {
            String str = coordinateKey;
            String columnKey = StorageKeys2.columnKey;
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StorageKeys2.columnKey, coordinate.column);
            jSONObject2.put(StorageKeys2.valueKey, coordinate.value);
            Long l = coordinate.row;
            if (l != null) {
                jSONObject2.put(StorageKeys2.rowKey, l.longValue());
            }
            jSONObject.put(str, jSONObject2);
        }
        ArrayList keyedEntries = m.keyedEntries;
        int i = 0;
        if (keyedEntries != null) {
            JSONArray jSONArray = new JSONArray();
            ArrayList entries = m.keyedEntries;
            int size = entries.size();
            int index = 0;
            while (index < size) {
                Object item = entries.get(index);
                index++;
                KeyedEntry keyedEntry = (KeyedEntry) item;
                String primaryKey = KeyConstants2.KEY_PRIMARY;
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put(KeyConstants2.KEY_PRIMARY, keyedEntry.column);
                String secondaryKey = KeyConstants2.KEY_SECONDARY;
                String mapperKey = DeviceInfoJsonMapper.primaryKey;
                jSONObject3.put(secondaryKey, DeviceInfoJsonMapper.toJson(keyedEntry.value));
                jSONArray.put(jSONObject3);
            }
            jSONObject.put(keyedEntriesKey, jSONArray);
        }
        MetricSample connection = m.connection;
        if (connection != null) {
            String str2 = connectionKey;
            String valueOneKey = StringConstants5.valueOne;
            JSONObject jSONObject4 = new JSONObject();
            jSONObject4.put(StringConstants5.valueOne, connection.primaryId);
            String str3 = connection.secondaryName;
            if (str3 != null) {
                jSONObject4.put(StringConstants5.valueTwo, str3);
            }
            Integer num = connection.dateTaken;
            if (num != null) {
                jSONObject4.put(StringConstants5.valueThree, num.intValue());
            }
            Double d = connection.latitude;
            if (d != null) {
                jSONObject4.put(StringConstants5.valueFour, d.doubleValue());
            }
            jSONObject.put(str2, jSONObject4);
        }
        if (m.getPendingItems() != null) {
            JSONArray jSONArray2 = new JSONArray();
            ArrayList pendingItems = m.getPendingItems();
            int size = pendingItems.size();
            while (i < size) {
                Object item = pendingItems.get(i);
                i++;
                ResourceBinding resourceBinding = (ResourceBinding) item;
                String kindKey = FieldNames2.kindKey;
                JSONObject jSONObject5 = new JSONObject();
                jSONObject5.put(FieldNames2.kindKey, resourceBinding.getName());
                DeviceIdentity deviceIdentity = resourceBinding.getPrimary();
                if (deviceIdentity != null) {
                    jSONObject5.put(FieldNames2.labelKey, EventJson.toJson(deviceIdentity));
                }
                DeviceIdentity deviceIdentity2 = resourceBinding.getSecondary();
                if (deviceIdentity2 != null) {
                    jSONObject5.put(FieldNames2.ownerKey, EventJson.toJson(deviceIdentity2));
                }
                String str4 = resourceBinding.getLabel();
                if (str4 != null) {
                    jSONObject5.put(FieldNames2.scopeKey, str4);
                }
                String str5 = resourceBinding.getDescription();
                if (str5 != null) {
                    jSONObject5.put(FieldNames2.stateKey, str5);
                }
                jSONArray2.put(jSONObject5);
            }
            jSONObject.put(pendingItemsKey, jSONArray2);
        }
        LocationFix locationFix = m.locationFix;
        if (locationFix != null) {
            String str6 = locationFixKey;
            String keyOne = KeyNames.keyOne;
            JSONObject jSONObject6 = new JSONObject();
            jSONObject6.put(KeyNames.keyOne, locationFix.rightList);
            Double d2 = locationFix.leftList;
            if (d2 != null) {
                jSONObject6.put(KeyNames.keyTwo, d2.doubleValue());
            }
            Double d3 = locationFix.bottomRight;
            if (d3 != null) {
                jSONObject6.put(KeyNames.keyThree, d3.doubleValue());
            }
            String str7 = locationFix.label;
            if (str7 != null) {
                jSONObject6.put(KeyNames.keyFour, str7);
            }
            String str8 = locationFix.detail;
            if (str8 != null) {
                jSONObject6.put(KeyNames.keyFive, str8);
            }
            jSONObject.put(str6, jSONObject6);
        }
        String sdkInfo = m.sdkInfo;
        if (sdkInfo != null) {
            jSONObject.put(sdkInfoKey, sdkInfo);
        }
        return jSONObject;
    }
}
