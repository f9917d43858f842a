package com.privomex.plus.membership.management.screen;

/**
 * The fully qualified class name of the PlusMembershipManagementViewModel.
 */
public final class PlusMembershipManagementViewModelKeyAlt {

  /**
   * Must equal the view model's fully qualified name and stay the same as the non-Alt copy.
   */
  public static String viewModelClassName = "com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModel";
}
