package com.alvotia.internal;

import android.telephony.PhoneStateListener;

public final class PhoneCallStateListener extends PhoneStateListener {
    public final PermissionScheduler scheduler;

    public PhoneCallStateListener(PermissionScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onCallStateChanged(int i, String str) {
        this.scheduler.notifyListeners(i);
    }
}
