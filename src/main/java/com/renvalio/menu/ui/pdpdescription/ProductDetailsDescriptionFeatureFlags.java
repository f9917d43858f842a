/*
 * Feature switch whose isEnabled always returns true, with no condition checked.
 */
package com.renvalio.menu.ui.pdpdescription;

public final class ProductDetailsDescriptionFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
