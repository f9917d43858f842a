package com.renvalio.menu.viewmodel;

/**
 * Must equal ItemSelectorViewModel's full package and class name.
 */
public final class ItemSelectorViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.viewmodel.ItemSelectorViewModel";
}
