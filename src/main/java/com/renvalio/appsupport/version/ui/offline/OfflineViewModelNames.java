/*
 * Holds the fully qualified class name of the offline view model in a non-final static string.
 */
package com.renvalio.appsupport.version.ui.offline;

public final class OfflineViewModelNames {
  public static String viewModelClassName = "com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel";
}
