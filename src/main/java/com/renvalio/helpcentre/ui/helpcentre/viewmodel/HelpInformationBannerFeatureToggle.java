/*
 * Reports the help information banner feature as enabled, because isEnabled always returns true
 * with no condition checked.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel;

public final class HelpInformationBannerFeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
