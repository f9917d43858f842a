/*
 * Writes a Navigator straight into the activity's navigator field, with no check, so a null
 * argument leaves the field null.
 */
package com.privomex.plus.membership.management.screen;

import dagger.MembersInjector;

import app.nav.core.Navigator;

public final class PlusMembershipManagementActivityMembersInjector {

  public static void injectNavigator(PlusMembershipManagementActivity activity, Navigator navigator) {
    activity.navigator = navigator;
  }
}
