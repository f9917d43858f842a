package com.renvalio.countryswitcher.ui;

public final class BraneNexViewModelKeys {
  /**
   * Holds the same string as BraneNexViewModelNames.viewModelClassName.
   */
  public static String viewModelClassName = "com.renvalio.countryswitcher.ui.BraneNexViewModel";
}
