package com.renvalio.orders.ui.orderhistory;

/**
 * Holds the same name as OrderHistoryViewModelKey; change them together.
 */
public final class OrderHistoryViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel";
}
