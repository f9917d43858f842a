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
        Boolean flag = value.ShareToChatBottomSheet2;
        if (flag != null) {
            json.put(boolKey, flag.booleanValue());
        }
        PageResult configData = value.ShareToChatBottomSheetDelayed;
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
                entryObj.put(IntPairKeys.firstKey, entry.first);
                entryObj.put(IntPairKeys.secondKey, entry.second);
                arr.put(entryObj);
            }
            configObj.put(PageResultKeys.items, arr);
            configObj.put(PageResultKeys.pageIndex, configData.getPageIndex());
            configObj.put(PageResultKeys.pageSize, configData.getPageSize());
            configObj.put(PageResultKeys.hasMore, configData.getHasMore());
            json.put(objectName, configObj);
        }
        return json;
    }
}
