/*
 * Static setters assign an EventLogger, a Navigator and a restricted-item config factory to
 * MenuAgeVerificationFragment. Each sets one field and checks nothing, so the setters can run in
 * any order.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;

import app.deposit.info.GroupOrderRestrictedItemConfig;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class MenuAgeVerificationFragment_MembersInjector {

  public static void injectEventLogger(
      MenuAgeVerificationFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * The field is named for an age-verification widget but typed as the nested
   * GroupOrderRestrictedItemConfig.Factory.
   */
  public static void injectMenuAgeVerificationWidgetConfigFactory(
      MenuAgeVerificationFragment instance,
      GroupOrderRestrictedItemConfig.Factory menuAgeVerificationWidgetConfigFactory) {
    instance.menuAgeVerificationWidgetConfigFactory = menuAgeVerificationWidgetConfigFactory;
  }

  public static void injectNavigator(
      MenuAgeVerificationFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
