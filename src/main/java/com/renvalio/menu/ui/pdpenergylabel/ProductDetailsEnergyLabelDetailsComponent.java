/*
 * Dagger component contract that injects members into ProductDetailsEnergyLabelDetailsFragment.
 */
package com.renvalio.menu.ui.pdpenergylabel;

public interface ProductDetailsEnergyLabelDetailsComponent {

  void inject(ProductDetailsEnergyLabelDetailsFragment fragment);
}
