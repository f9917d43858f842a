package com.renvalio.orders.ui.orderdetails;

/**
 * Duplicates OrderDetailsViewModelKey's string; update both on a rename.
 */
public final class OrderDetailsViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel";
}
