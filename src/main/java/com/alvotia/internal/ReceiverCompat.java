package com.alvotia.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

public abstract class ReceiverCompat {

    /**
     * Returns what registerReceiver returns, the current sticky intent or null. Broadcasts are
     * handled on the given handler's thread.
     */
    public static final Intent registerReceiverCompat(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            Handler scheduler
    ) {
        // From Tiramisu, an export flag can be passed. NOT_EXPORTED limits delivery to the system
        // and this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(
                    receiver,
                    filter,
                    null,
                    scheduler,
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            return context.registerReceiver(
                    receiver,
                    filter,
                    null,
                    scheduler
            );
        }
    }
}
