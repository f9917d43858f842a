// Stand-in for Huawei Mobile Services availability (no registry serves it): reports that the services are not available on this device.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    /** HMS's result code for "services missing on this device" (0 would be success). */
    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
