/*
 * Reports the feature as on: isEnabled always returns true.
 */
package com.privomex.plus.membership.management.screen;

public final class PlusMembershipManagementFlags {
  public static boolean isEnabled() {
    return true;
  }
}
