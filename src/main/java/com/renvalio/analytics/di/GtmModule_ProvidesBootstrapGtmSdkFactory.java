/*
 * Builds BootstrapGtmSdk for Dagger from the combined AnalyticsTools and a CrashLogger by handing
 * them to GtmModule.providesBootstrapGtmSdk. get() resolves the tools before the logger, and a
 * null result from the module is rejected.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.AnalyticsTools;
import com.renvalio.analytics.gtm.BootstrapGtmSdk;

import app.logging3.CrashLogger;

public final class GtmModule_ProvidesBootstrapGtmSdkFactory implements Factory<BootstrapGtmSdk> {
  private final Provider<AnalyticsTools> analyticsToolsProvider;

  /**
   * Crash logger provider, whose value is passed to the module next to the tools.
   */
  private final Provider<CrashLogger> crashLoggerProvider;

  private GtmModule_ProvidesBootstrapGtmSdkFactory(Provider<AnalyticsTools> analyticsToolsProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    this.analyticsToolsProvider = analyticsToolsProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  @Override
  public BootstrapGtmSdk get() {
    // Both providers are asked on every call; the factory caches neither value.
    return providesBootstrapGtmSdk(analyticsToolsProvider.get(), crashLoggerProvider.get());
  }

  public static GtmModule_ProvidesBootstrapGtmSdkFactory create(
      Provider<AnalyticsTools> analyticsToolsProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    return new GtmModule_ProvidesBootstrapGtmSdkFactory(analyticsToolsProvider, crashLoggerProvider);
  }

  public static BootstrapGtmSdk providesBootstrapGtmSdk(AnalyticsTools analyticsTools,
      CrashLogger crashLogger) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(GtmModule.INSTANCE.providesBootstrapGtmSdk(analyticsTools, crashLogger));
  }
}
