package com.renvalio.menu.ui.pdpenergylabel;

/**
 * Same string as ProductDetailsEnergyLabelDetailsViewModelKey; keep the two identical.
 */
public final class ProductDetailsEnergyLabelDetailsViewModelLookup {

  /** Fully qualified name of the ViewModel class. */
  public static String viewModelClassName = "com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModel";
}
