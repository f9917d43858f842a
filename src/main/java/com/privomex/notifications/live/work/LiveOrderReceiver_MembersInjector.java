/*
 * Static setters that assign a LiveOrderReceiver's logger and work-manager fields directly,
 * storing the given value unchecked, null included.
 */
package com.privomex.notifications.live.work;

import app.liveorder.LiveOrderLogger;

import dagger.MembersInjector;

public final class LiveOrderReceiver_MembersInjector {
  public static void injectLiveOrderNotificationLogger(LiveOrderReceiver instance, LiveOrderLogger value) {
    instance.liveOrderNotificationLogger = value;
  }

  public static void injectLiveOrderNotificationWorkManager(LiveOrderReceiver instance, LiveOrderNotificationWorkManager value) {
    instance.liveOrderNotificationWorkManager = value;
  }
}
