package com.alvotia.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.Lazy;

public final class BatteryStatus {

    public final Intent batteryIntent;
    public final Lazy lazyStatus;

    public BatteryStatus(Context context) {
        batteryIntent = ReceiverCompat.registerReceiverCompat(
            context, 
            null, 
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED), 
            null
        );
        this.lazyStatus = kotlin.LazyKt.lazy(new IntentDataProvider(
                this));
    }
}
