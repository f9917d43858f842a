/*
 * Declares the one inject call for PlusMembershipManagementActivity.
 */
package com.privomex.plus.membership.management.screen;

public interface PlusMembershipManagementActivityInjector {

  void inject(PlusMembershipManagementActivity activity);

}
