/*
 * Two static setters place an EventLogger and a Navigator into
 * AutonomousDeliverySafetyChecksFragment. Each writes one field without a null check, so call
 * order does not matter and a repeat call overwrites the earlier value.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class AutonomousDeliverySafetyChecksFragment_MembersInjector {

  public static void injectEventLogger(
      AutonomousDeliverySafetyChecksFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNavigator(
      AutonomousDeliverySafetyChecksFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
