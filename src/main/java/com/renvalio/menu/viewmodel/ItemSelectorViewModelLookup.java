package com.renvalio.menu.viewmodel;

/**
 * Mirrors ItemSelectorViewModelKey's string; change both together.
 */
public final class ItemSelectorViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.viewmodel.ItemSelectorViewModel";
}
