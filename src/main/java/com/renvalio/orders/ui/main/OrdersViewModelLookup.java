package com.renvalio.orders.ui.main;

/**
 * Same class name as OrdersViewModelKey; keep both identical.
 */
public final class OrdersViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.orders.ui.main.OrdersViewModel";
}
