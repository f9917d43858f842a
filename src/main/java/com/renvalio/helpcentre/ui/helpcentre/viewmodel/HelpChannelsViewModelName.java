/*
 * Holds the help channels view model's fully qualified class name in a static, non-final string.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel;

public final class HelpChannelsViewModelName {
  public static String className = "com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpChannelsViewModel";
}
