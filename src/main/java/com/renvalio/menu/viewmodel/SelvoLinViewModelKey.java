package com.renvalio.menu.viewmodel;

/**
 * The string must match the ViewModel's package and class name exactly.
 */
public final class SelvoLinViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.viewmodel.SelvoLinViewModel";
}
