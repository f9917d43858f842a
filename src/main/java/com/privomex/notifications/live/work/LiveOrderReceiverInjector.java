/*
 * Cast target for the receiver component, used to inject a LiveOrderReceiver's fields.
 */
package com.privomex.notifications.live.work;

public interface LiveOrderReceiverInjector {
  void inject(LiveOrderReceiver liveOrderReceiver);
}
