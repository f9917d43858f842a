package com.privomex.notifications.live.work;

import app.liveorder.LiveOrderLogger;

import p91.b_2;

/**
 * Plain field setters with no null checks; a second call replaces the earlier value.
 */
public final class LiveOrderReceiver_MembersInjector implements b_2<LiveOrderReceiver> {
  public static void injectLiveOrderNotificationLogger(LiveOrderReceiver instance, LiveOrderLogger value) {
    instance.liveOrderNotificationLogger = value;
  }

  public static void injectLiveOrderNotificationWorkManager(LiveOrderReceiver instance, LiveOrderNotificationWorkManager value) {
    instance.liveOrderNotificationWorkManager = value;
  }
}
