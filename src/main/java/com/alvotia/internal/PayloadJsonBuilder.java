package com.alvotia.internal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayloadJsonBuilder {
    public static final String boolKey = CryptoUtil.openDecoded(new byte[]{});
    public static final String objectKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(FlagAndConfig value) throws JSONException {
        JSONObject json = new JSONObject();
        Boolean flag = value.getFlag();
        if (flag != null) {
            json.put(boolKey, flag.booleanValue());
        }
        PageResult configData = value.getConfig();
        if (configData != null) {
            String objectName = objectKey;
            JSONObject configObj = new JSONObject();
            JSONArray arr = new JSONArray();
            ArrayList items = configData.getItems();
            int size = items.size();
            int i = 0;
            while (i < size) {
                IntPair entry = (IntPair) items.get(i);
                i++;
                JSONObject entryObj = new JSONObject();
                entryObj.put(StringConstants4.firstKey, entry.first);
                entryObj.put(StringConstants4.secondKey, entry.second);
                arr.put(entryObj);
            }
            configObj.put(DataKeys.primaryKey, arr);
            configObj.put(DataKeys.secondaryKey, configData.getPageIndex());
            configObj.put(DataKeys.tertiaryKey, configData.getPageSize());
            configObj.put(DataKeys.quaternaryKey, configData.getHasMore());
            json.put(objectName, configObj);
        }
        return json;
    }
}
