/*
 * Feature switch whose isEnabled unconditionally returns true, checking no state.
 */
package com.renvalio.menu.viewmodel;

public final class CommonFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
