/*
 * Feature switch whose isEnabled always returns true, with no condition.
 */
package com.renvalio.menu.viewmodel;

public final class ItemSelectorFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
