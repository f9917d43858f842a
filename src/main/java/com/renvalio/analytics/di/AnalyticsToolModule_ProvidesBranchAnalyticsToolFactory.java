/*
 * Dagger factory that produces a BranchAnalyticsTool from the application Context through
 * AnalyticsToolModule.providesBranchAnalyticsTool and checks the module's result for null.
 */
package com.renvalio.analytics.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;

public final class AnalyticsToolModule_ProvidesBranchAnalyticsToolFactory implements Factory<BranchAnalyticsTool> {
  private final Provider<Context> applicationContextProvider;

  private AnalyticsToolModule_ProvidesBranchAnalyticsToolFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public BranchAnalyticsTool get() {
    // The Context is fetched from its provider on every call, not held by the factory, so this
    // class keeps no Context reference of its own.
    return providesBranchAnalyticsTool(applicationContextProvider.get());
  }

  public static AnalyticsToolModule_ProvidesBranchAnalyticsToolFactory create(
      Provider<Context> applicationContextProvider) {
    return new AnalyticsToolModule_ProvidesBranchAnalyticsToolFactory(applicationContextProvider);
  }

  public static BranchAnalyticsTool providesBranchAnalyticsTool(Context applicationContext) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AnalyticsToolModule.INSTANCE.providesBranchAnalyticsTool(applicationContext));
  }
}
