/*
 * Feature switch whose isEnabled always returns true, regardless of any state.
 */
package com.renvalio.menu.ui.pdpenergylabel;

public final class ProductDetailsEnergyLabelFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
