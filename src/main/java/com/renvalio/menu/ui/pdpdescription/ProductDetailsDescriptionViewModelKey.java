package com.renvalio.menu.ui.pdpdescription;

/**
 * The class name is a plain string, so renaming the ViewModel leaves it stale.
 */
public final class ProductDetailsDescriptionViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel";
}
