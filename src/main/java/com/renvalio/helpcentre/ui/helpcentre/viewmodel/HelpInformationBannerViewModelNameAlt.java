/*
 * Holds the same help information banner view model class name as
 * HelpInformationBannerViewModelName, in a second static string.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel;

public final class HelpInformationBannerViewModelNameAlt {
  public static String className = "com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpInformationBannerViewModel";
}
