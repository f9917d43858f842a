package com.renvalio.orders.ui.main;

/**
 * Plain string; renaming OrdersViewModel leaves this value stale.
 */
public final class OrdersViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.orders.ui.main.OrdersViewModel";
}
