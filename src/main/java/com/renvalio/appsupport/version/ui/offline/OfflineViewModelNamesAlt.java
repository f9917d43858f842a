/*
 * Holds the same view model class name as OfflineViewModelNames, also in a non-final static field.
 */
package com.renvalio.appsupport.version.ui.offline;

public final class OfflineViewModelNamesAlt {
  public static String viewModelClassName = "com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel";
}
