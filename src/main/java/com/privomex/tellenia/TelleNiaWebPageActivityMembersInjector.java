/*
 * Static setters that write app configuration, app info, country code and a language repository
 * into TelleNiaWebPageActivity fields, with no checks and no required order.
 */
package com.privomex.tellenia;

import app.config2.AppConfiguration;

import app.config2.AppInfo;

import app.config2.CountryCode;

import dagger.MembersInjector;

import app.core.LanguageRepository;

public final class TelleNiaWebPageActivityMembersInjector {

  public static void injectAppConfiguration(TelleNiaWebPageActivity activity, AppConfiguration appConfiguration) {
    activity.appConfiguration = appConfiguration;
  }

  public static void injectAppInfo(TelleNiaWebPageActivity activity, AppInfo appInfo) {
    activity.appInfo = appInfo;
  }

  public static void injectCountryCode(TelleNiaWebPageActivity activity, CountryCode countryCode) {
    activity.countryCode = countryCode;
  }

  /**
   * localeManager holds a LanguageRepository, and the setter is named after the field.
   */
  public static void injectLocaleManager(TelleNiaWebPageActivity activity, LanguageRepository localeManager) {
    activity.localeManager = localeManager;
  }
}
