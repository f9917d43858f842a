package com.privomex.purchase.summary.viewmodel;

/**
 * The fully qualified class name of the PurchaseSummaryViewModel.
 */
public final class PurchaseSummaryViewModelName {

  /**
   * Must equal the view model's fully qualified name and stay the same as the Alt copy.
   */
  public static String viewModelClassName = "com.privomex.purchase.summary.viewmodel.PurchaseSummaryViewModel";
}
