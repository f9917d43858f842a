/*
 * Assigns a CrashLogger and an EventLogger to MenuAlcoholLicenseFragment through two independent
 * static setters, each a single field write with no null check.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;

import app.logging3.CrashLogger;

import dagger.MembersInjector;

public final class MenuAlcoholLicenseFragment_MembersInjector {

  public static void injectCrashLogger(
      MenuAlcoholLicenseFragment instance,
      CrashLogger crashLogger) {
    instance.crashLogger = crashLogger;
  }

  public static void injectEventLogger(
      MenuAlcoholLicenseFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
