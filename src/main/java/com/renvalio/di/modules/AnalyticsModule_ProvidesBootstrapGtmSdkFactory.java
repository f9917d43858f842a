/*
 * Builds a BootstrapGtmSdk on demand by passing an AnalyticsTools and a CrashLogger to
 * GtmModule.providesBootstrapGtmSdk. The AnalyticsTools it asks for is the same type that
 * AnalyticsModule_ProvidesAnalyticsToolsFactory produces. get() looks up both providers on every
 * call and defers to the static method, which throws if the module returns null.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.GtmModule;
import com.renvalio.analytics.AnalyticsTools;
import com.renvalio.analytics.gtm.BootstrapGtmSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.logging3.CrashLogger;

/**
 * Produces BootstrapGtmSdk from AnalyticsTools and a CrashLogger via GtmModule.
 */
public final class AnalyticsModule_ProvidesBootstrapGtmSdkFactory implements Factory<BootstrapGtmSdk> {
  /**
   * The GtmModule on which providesBootstrapGtmSdk is called.
   */
  private final GtmModule module;

  private final Provider<AnalyticsTools> analyticsToolsProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  public AnalyticsModule_ProvidesBootstrapGtmSdkFactory(GtmModule module,
      Provider<AnalyticsTools> analyticsToolsProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    this.module = module;
    this.analyticsToolsProvider = analyticsToolsProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  /**
   * Wraps both javax.inject.Provider arguments so they fit the dagger.internal.Provider constructor.
   */
  public static AnalyticsModule_ProvidesBootstrapGtmSdkFactory create(GtmModule module,
      javax.inject.Provider<AnalyticsTools> analyticsToolsProvider, javax.inject.Provider<CrashLogger> crashLoggerProvider) {
    return new AnalyticsModule_ProvidesBootstrapGtmSdkFactory(module, Providers.asDaggerProvider(analyticsToolsProvider), Providers.asDaggerProvider(crashLoggerProvider));
  }

  public static BootstrapGtmSdk providesBootstrapGtmSdk(GtmModule instance,
      AnalyticsTools analyticsTools, CrashLogger crashLogger) {
    // checkNotNullFromProvides makes a null result from the module a NullPointerException, so
    // callers can rely on a non-null BootstrapGtmSdk.
    return Preconditions.checkNotNullFromProvides(instance.providesBootstrapGtmSdk(analyticsTools, crashLogger));
  }

  public static AnalyticsModule_ProvidesBootstrapGtmSdkFactory create(GtmModule module,
      Provider<AnalyticsTools> analyticsToolsProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    // This overload keeps the dagger.internal.Provider arguments as they are, without adapting
    // them.
    return new AnalyticsModule_ProvidesBootstrapGtmSdkFactory(module, analyticsToolsProvider, crashLoggerProvider);
  }

  @Override
  public BootstrapGtmSdk get() {
    // The AnalyticsTools provider is queried before the CrashLogger provider. If that first lookup
    // throws, the logger is never fetched.
    return providesBootstrapGtmSdk(module, analyticsToolsProvider.get(), crashLoggerProvider.get());
  }
}
