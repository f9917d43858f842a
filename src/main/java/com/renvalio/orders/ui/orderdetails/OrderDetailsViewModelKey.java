package com.renvalio.orders.ui.orderdetails;

/**
 * Must match OrderDetailsViewModel's full package and class name.
 */
public final class OrderDetailsViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel";
}
