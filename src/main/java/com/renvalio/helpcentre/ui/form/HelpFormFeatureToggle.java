/*
 * Reports the help form feature as enabled, because isEnabled always returns true with no
 * condition checked.
 */
package com.renvalio.helpcentre.ui.form;

public final class HelpFormFeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
