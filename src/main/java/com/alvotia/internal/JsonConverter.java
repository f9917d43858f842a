/*
 * Turns an ItemPage into a JSONObject. Each item, cast to SessionInfo, becomes a DeviceJsonWriter
 * object in a JSON array. The array is stored with the page index, page size and has-more flag
 * under four keys that CryptoUtil decodes once at class load.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonConverter {
    public static final String listKey = CryptoUtil.openDecoded(new byte[]{});

    public static final String countKey = CryptoUtil.openDecoded(new byte[]{});

    public static final String sizeKey = CryptoUtil.openDecoded(new byte[]{});

    public static final String flagKey = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(ItemPage page) throws JSONException {
        JSONObject obj = new JSONObject();
        ArrayList rawList = page.getItems();
        JSONArray array = new JSONArray();
        Iterator iterator = page.getItems().iterator();
        while (iterator.hasNext()) {
            array.put(DeviceJsonWriter.toJson((SessionInfo) iterator.next()));
        }

        obj.put(listKey, array);
        // Unboxing a null index, size or flag throws NullPointerException.
        obj.put(countKey, page.getPageIndex().intValue());
        obj.put(sizeKey, page.getPageSize().intValue());
        obj.put(flagKey, page.getHasMore().booleanValue());
        return obj;
    }
}
