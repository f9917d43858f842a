// Stand-in for Huawei Push Kit's message (no registry serves com.huawei.hms:push): the message's
// data payload is the bundle's string values, as Push Kit builds it from the delivered bundle.
package com.huawei.hms.push;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) data.put(key, String.valueOf(value));
        }
        return data;
    }
}
