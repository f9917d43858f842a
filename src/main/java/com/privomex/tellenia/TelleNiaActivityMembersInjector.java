/*
 * Static setters, one per dependency, each writing its argument straight into a field of
 * TelleNiaActivity. Those fields must be reachable from this package. No checks are made, so a
 * null argument leaves the field null, and the calls can come in any order.
 */
package com.privomex.tellenia;

import app.config2.AppInfo;

import currency.CurrencyFormatter;

import app.datetime2.TimeProvider2;

import dagger.MembersInjector;

import app.checkout.limits.CountryItemLimit;

import app.logging3.CrashLogger;

import app.nav.core.Navigator;

import app.recentsearch.manager.RecentSearchManager;

public final class TelleNiaActivityMembersInjector {

  public static void injectAppInfo(TelleNiaActivity activity, AppInfo appInfo) {
    activity.appInfo = appInfo;
  }

  /**
   * The analytics field receives a CrashLogger.
   */
  public static void injectAnalytics(TelleNiaActivity activity, CrashLogger analytics) {
    activity.analytics = analytics;
  }

  public static void injectMoneyFormatter(TelleNiaActivity activity, CurrencyFormatter moneyFormatter) {
    activity.moneyFormatter = moneyFormatter;
  }

  public static void injectNavigator(TelleNiaActivity activity, Navigator navigator) {
    activity.navigator = navigator;
  }

  /**
   * featureFlags holds a RecentSearchManager, not a flag type.
   */
  public static void injectFeatureFlags(TelleNiaActivity activity, RecentSearchManager featureFlags) {
    activity.featureFlags = featureFlags;
  }

  /**
   * remoteConfig holds a CountryItemLimit.
   */
  public static void injectRemoteConfig(TelleNiaActivity activity, CountryItemLimit remoteConfig) {
    activity.remoteConfig = remoteConfig;
  }

  public static void injectTimeProvider(TelleNiaActivity activity, TimeProvider2 timeProvider) {
    activity.timeProvider = timeProvider;
  }
}
