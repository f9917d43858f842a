/*
 * Holds the legacy help centre view model's fully qualified class name in a static, non-final
 * string.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy;

public final class HelpCentreLegacyViewModelName {
  public static String className = "com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel";
}
