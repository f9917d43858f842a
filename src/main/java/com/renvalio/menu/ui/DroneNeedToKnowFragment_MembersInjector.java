package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import injection.MembersInjector;

/**
 * Assigns navigator directly, with no null check. A later call replaces the earlier value.
 */
public final class DroneNeedToKnowFragment_MembersInjector implements MembersInjector<DroneNeedToKnowFragment> {

  public static void injectNavigator(
      DroneNeedToKnowFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
