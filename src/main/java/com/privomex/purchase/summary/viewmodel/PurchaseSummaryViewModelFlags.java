/*
 * Reports the feature as on: isEnabled always returns true.
 */
package com.privomex.purchase.summary.viewmodel;

public final class PurchaseSummaryViewModelFlags {
  public static boolean isEnabled() {
    return true;
  }
}
