package com.renvalio.menu.viewmodel;

/**
 * Same value as MenuViewModelKey; the two must stay in step.
 */
public final class MenuViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.viewmodel.MenuViewModel";
}
