/*
 * Injects a broadcast receiver on its first onReceive, taking the component from the received
 * context; a volatile flag with double-checked locking limits injection to one successful run per
 * instance.
 */
package com.privomex.notifications.live.work;

import dagger.hilt.internal.UnsafeCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

abstract class LiveOrderReceiverBase extends BroadcastReceiver {
  private final Object lock = new Object();
  private volatile boolean injected = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNeeded(context);
  }

  protected void injectIfNeeded(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((LiveOrderReceiverInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context)).inject((LiveOrderReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after inject returns, so an inject that throws is retried on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }
}
