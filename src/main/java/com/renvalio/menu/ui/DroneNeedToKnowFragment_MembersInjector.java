/*
 * Single static setter that stores a Navigator in DroneNeedToKnowFragment's navigator field
 * without a null check.
 */
package com.renvalio.menu.ui;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class DroneNeedToKnowFragment_MembersInjector {

  public static void injectNavigator(
      DroneNeedToKnowFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
