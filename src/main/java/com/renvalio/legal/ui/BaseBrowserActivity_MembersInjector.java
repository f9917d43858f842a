/*
 * Static setters that assign each dependency straight into BaseBrowserActivity's package-visible
 * fields, with no null check. The field names don't follow the types: appInfo takes an
 * AppConfiguration, userAgentProvider an AppInfo, featureTracker a CrashLogger, and remoteConfig
 * the cookie-preference use case. onCreate reads featureTracker, and configureWebSettings, which
 * it calls, reads userAgentProvider, so both must be set before onCreate runs.
 */
package com.renvalio.legal.ui;

import com.renvalio.analytics.EventLogger;
import com.renvalio.experiment.fullstack.ConsentFeatureFlags;

import app.config2.AppConfiguration;
import app.config2.AppInfo;
import app.consent.ConsentCookieWriter;
import app.cookies.usecase.GetCookiesPreferenceUseCase;
import app.logging3.CrashLogger;

public final class BaseBrowserActivity_MembersInjector {
  public static void injectAppInfo(BaseBrowserActivity instance, AppConfiguration appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectUserAgentProvider(BaseBrowserActivity instance, AppInfo userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectConsentManager(BaseBrowserActivity instance,
      ConsentCookieWriter consentManager) {
    instance.consentManager = consentManager;
  }

  public static void injectFeatureTracker(BaseBrowserActivity instance,
      CrashLogger featureTracker) {
    instance.featureTracker = featureTracker;
  }

  public static void injectExperimentClient(BaseBrowserActivity instance,
      ConsentFeatureFlags experimentClient) {
    instance.experimentClient = experimentClient;
  }

  public static void injectEventLogger(BaseBrowserActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectRemoteConfig(BaseBrowserActivity instance,
      GetCookiesPreferenceUseCase remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
