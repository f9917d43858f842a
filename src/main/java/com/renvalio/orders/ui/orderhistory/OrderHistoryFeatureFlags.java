package com.renvalio.orders.ui.orderhistory;

public final class OrderHistoryFeatureFlags {

  /**
   * Constant true; no runtime input changes it.
   */
  public static boolean isEnabled() {
    return true;
  }
}
