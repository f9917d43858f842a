/*
 * Reports the legacy help centre feature as enabled, because isEnabled always returns true with no
 * condition checked.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy;

public final class HelpCentreLegacyFeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
