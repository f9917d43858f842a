/*
 * Holds the help information banner view model's fully qualified class name in a static, non-final
 * string.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel;

public final class HelpInformationBannerViewModelName {
  public static String className = "com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpInformationBannerViewModel";
}
