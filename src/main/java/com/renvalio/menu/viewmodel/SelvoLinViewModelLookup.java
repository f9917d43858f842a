package com.renvalio.menu.viewmodel;

/**
 * Duplicates SelvoLinViewModelKey's name; update both on a rename.
 */
public final class SelvoLinViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.viewmodel.SelvoLinViewModel";
}
