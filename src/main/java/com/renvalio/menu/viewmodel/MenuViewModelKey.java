package com.renvalio.menu.viewmodel;

/**
 * Plain string, so a renamed MenuViewModel leaves this value stale.
 */
public final class MenuViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.viewmodel.MenuViewModel";
}
