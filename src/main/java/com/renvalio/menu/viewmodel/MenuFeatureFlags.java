/*
 * Feature switch whose isEnabled returns true on every call, unconditionally.
 */
package com.renvalio.menu.viewmodel;

public final class MenuFeatureFlags {

  public static boolean isEnabled() {
    return true;
  }
}
