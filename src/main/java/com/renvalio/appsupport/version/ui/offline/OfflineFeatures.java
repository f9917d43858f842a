/*
 * isEnabled returns a constant true, so callers always see the offline feature as enabled.
 */
package com.renvalio.appsupport.version.ui.offline;

public final class OfflineFeatures {
  public static boolean isEnabled() {
    return true;
  }
}
