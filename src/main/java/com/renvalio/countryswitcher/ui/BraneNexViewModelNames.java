package com.renvalio.countryswitcher.ui;

public final class BraneNexViewModelNames {
  /**
   * Holds BraneNexViewModel's fully qualified name as a plain string.
   */
  public static String viewModelClassName = "com.renvalio.countryswitcher.ui.BraneNexViewModel";
}
