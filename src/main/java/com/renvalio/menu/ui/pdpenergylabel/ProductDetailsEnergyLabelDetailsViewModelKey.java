package com.renvalio.menu.ui.pdpenergylabel;

/**
 * Plain string name; a renamed or moved ViewModel class is not caught.
 */
public final class ProductDetailsEnergyLabelDetailsViewModelKey {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModel";
}
