package com.renvalio.menu.ui.pdpdescription;

/**
 * Holds the same class name as ProductDetailsDescriptionViewModelKey; change both together.
 */
public final class ProductDetailsDescriptionViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel";
}
