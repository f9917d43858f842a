package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayloadJsonSerializer2 {
    public static final String keyListA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyListB = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyListC = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyFlag = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyItems = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyTagsA = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyTagsB = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyRules = CryptoUtil.openDecoded(new byte[]{});
    public static final String keyEnabled = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(DeviceSnapshot snapshot) throws JSONException {
        JSONObject json = new JSONObject();
        ArrayList wifiScans = snapshot.wifiScans;
        if (wifiScans != null) {
            JSONArray array = new JSONArray();
            ArrayList source = snapshot.wifiScans;
            int count = source.size();
            for (int i = 0; i < count; i++) array.put((String) source.get(i));
            json.put(keyListA, array);
        }
        if (snapshot.bluetoothScans != null) {
            JSONArray array = new JSONArray();
            ArrayList source = snapshot.bluetoothScans;
            int count = source.size();
            for (int i = 0; i < count; i++) array.put((String) source.get(i));
            json.put(keyListB, array);
        }
        if (snapshot.cellScans != null) {
            JSONArray array = new JSONArray();
            ArrayList source = snapshot.cellScans;
            int count = source.size();
            for (int i = 0; i < count; i++) array.put((String) source.get(i));
            json.put(keyListC, array);
        }
        Boolean wifiEnabled = snapshot.wifiEnabled;
        if (wifiEnabled != null) json.put(keyFlag, wifiEnabled.booleanValue());
        JSONArray itemsArr = new JSONArray();
        ArrayList items = snapshot.sensorReadings;
        int iCount = items.size();
        for (int i = 0; i < iCount; i++) itemsArr.put((String) items.get(i));
        json.put(keyItems, itemsArr);
        if (snapshot.permissions != null) {
            JSONArray array = new JSONArray();
            for (Object value : snapshot.permissions) array.put((String) value);
            json.put(keyTagsA, array);
        }
        if (snapshot.installedApps != null) {
            JSONArray array = new JSONArray();
            for (Object value : snapshot.installedApps) array.put((String) value);
            json.put(keyTagsB, array);
        }
        if (snapshot.networks != null) {
            JSONArray array = new JSONArray();
            for (AppInfoRecord record : (List<AppInfoRecord>) snapshot.networks) {
                String ignored = ConfigKeys8.keyPrimary;
                JSONObject obj = new JSONObject();
                String name = record.name;
                if (name != null) obj.put(ConfigKeys8.keyPrimary, name);
                String version = record.version;
                if (version != null) obj.put(ConfigKeys8.keySecondary, version);
                Boolean enabled = record.enabled;
                if (enabled != null) obj.put(ConfigKeys8.keyTertiary, (boolean) enabled);
                array.put(obj);
            }
            json.put(keyRules, array);
        }
        Boolean locationEnabled = snapshot.locationEnabled;
        if (locationEnabled != null) json.put(keyEnabled, locationEnabled.booleanValue());
        return json;
    }
}
