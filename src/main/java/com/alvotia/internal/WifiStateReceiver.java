package com.alvotia.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class WifiStateReceiver extends BroadcastReceiver {
    public final DetachListenersAction detachAction;
    public final Dispatcher3 dispatcher;

    public WifiStateReceiver(Dispatcher3 Dispatcher3, DetachListenersAction DetachListenersAction) {
        this.dispatcher = Dispatcher3;
        this.detachAction = DetachListenersAction;
    }

    public static final void onWifiDisabled(WifiStateReceiver receiver) {
        receiver.detachAction.invoke();
    }

    public static final void onScanResults(WifiStateReceiver receiver) {
        receiver.detachAction.invoke();
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            int iHashCode = action.hashCode();
            if (iHashCode == -1875733435) {
                if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    // 1 is WifiManager.WIFI_STATE_DISABLED
                    if ((intent != null ? intent.getIntExtra("wifi_state", 0) : 0) == 1) {
                        this.dispatcher.postOnHandler(() -> onWifiDisabled(this));
                        return;
                    }
                    return;
                }
                return;
            }
            if (iHashCode == 1878357501 && action.equals("android.net.wifi.SCAN_RESULTS")) {
                this.dispatcher.postOnHandler(() -> onScanResults(this));
            }
        }
    }
}
