package com.alvotia.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import xc1.m_2;

public final class BatteryStatus {

    public final Intent batteryIntent;
    public final m_2 lazyStatus;

    public BatteryStatus(Context context) {
        batteryIntent = ReceiverCompat.registerReceiverCompat(
            context, 
            null, 
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED), 
            null
        );
        this.lazyStatus = xc1.n_2.a(new IntentDataProvider(
                this));
    }
}
