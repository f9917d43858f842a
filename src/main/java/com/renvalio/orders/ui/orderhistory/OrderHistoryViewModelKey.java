package com.renvalio.orders.ui.orderhistory;

/**
 * The string is not checked against the real OrderHistoryViewModel class.
 */
public final class OrderHistoryViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel";
}
