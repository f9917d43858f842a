// Stand-in for Huawei AppGallery Connect's core SDK (no registry serves it): keeps the options the
// app initialises it with.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static AGConnectInstance instance;
    private final AGConnectOptions options;

    private AGConnectInstance(AGConnectOptions options) {
        this.options = options;
    }

    public static synchronized void initialize(Context context, AGConnectOptionsBuilder builder) {
        instance = new AGConnectInstance(builder.build(context));
    }

    public static synchronized AGConnectInstance getInstance() {
        return instance;
    }

    public AGConnectOptions getOptions() {
        return options;
    }
}
