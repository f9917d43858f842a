package com.renvalio.orders.ui.orderdetails;

public final class OrderDetailsFeatureFlags {

  /**
   * Returns true unconditionally on every call.
   */
  public static boolean isEnabled() {
    return true;
  }
}
