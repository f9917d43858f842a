package com.renvalio.orders.ui.main;

public final class OrdersFeatureFlags {

  /**
   * Always true; callers cannot disable it at runtime.
   */
  public static boolean isEnabled() {
    return true;
  }
}
