// Stand-in for the Branch.io attribution SDK (see Branch): a custom event with its data; there is no
// attribution server, so logging it sends nothing.
package io.branch.referral.util;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

public class BranchEvent {
    private final String eventName;
    private final Map<String, String> customData = new LinkedHashMap<>();

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public BranchEvent addCustomDataProperty(String propertyName, String propertyValue) {
        customData.put(propertyName, propertyValue);
        return this;
    }

    public boolean logEvent(Context context) {
        return true;
    }
}
