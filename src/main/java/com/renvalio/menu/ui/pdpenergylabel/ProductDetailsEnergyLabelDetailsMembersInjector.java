/*
 * Static helper that stores an EnergyLabelTracker in the fragment's logEnergyLabel field; a null
 * instance throws NullPointerException.
 */
package com.renvalio.menu.ui.pdpenergylabel;

import dagger.MembersInjector;

import app.energylabel.EnergyLabelTracker;

public final class ProductDetailsEnergyLabelDetailsMembersInjector {
  public static void injectDependency(ProductDetailsEnergyLabelDetailsFragment instance, EnergyLabelTracker dependency) {
    instance.logEnergyLabel = dependency;
  }
}
