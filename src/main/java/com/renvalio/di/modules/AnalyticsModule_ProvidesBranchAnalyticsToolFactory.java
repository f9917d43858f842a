/*
 * Builds a BranchAnalyticsTool on demand by calling
 * AnalyticsToolModule.providesBranchAnalyticsTool with a Context taken from the stored provider,
 * and rejects a null result.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.AnalyticsToolModule;
import android.content.Context;

import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesBranchAnalyticsToolFactory implements Factory<BranchAnalyticsTool> {
  /**
   * Every get() calls providesBranchAnalyticsTool on this module instance.
   */
  private final AnalyticsToolModule module;

  private final Provider<Context> applicationContextProvider;

  public AnalyticsModule_ProvidesBranchAnalyticsToolFactory(AnalyticsToolModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static AnalyticsModule_ProvidesBranchAnalyticsToolFactory create(AnalyticsToolModule module,
      javax.inject.Provider<Context> applicationContextProvider) {
    // Providers.asDaggerProvider adapts the javax.inject.Provider so it fits the
    // dagger.internal.Provider constructor parameter.
    return new AnalyticsModule_ProvidesBranchAnalyticsToolFactory(module, Providers.asDaggerProvider(applicationContextProvider));
  }

  public static BranchAnalyticsTool providesBranchAnalyticsTool(AnalyticsToolModule instance,
      Context applicationContext) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesBranchAnalyticsTool(applicationContext));
  }

  public static AnalyticsModule_ProvidesBranchAnalyticsToolFactory create(AnalyticsToolModule module,
      Provider<Context> applicationContextProvider) {
    return new AnalyticsModule_ProvidesBranchAnalyticsToolFactory(module, applicationContextProvider);
  }

  @Override
  public BranchAnalyticsTool get() {
    // The Context is fetched anew on each call, and nothing is cached between calls.
    return providesBranchAnalyticsTool(module, applicationContextProvider.get());
  }
}
