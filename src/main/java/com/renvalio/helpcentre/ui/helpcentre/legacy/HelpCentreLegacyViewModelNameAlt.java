/*
 * Holds the same legacy help centre view model class name as HelpCentreLegacyViewModelName, in a
 * second static string.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy;

public final class HelpCentreLegacyViewModelNameAlt {
  public static String className = "com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel";
}
