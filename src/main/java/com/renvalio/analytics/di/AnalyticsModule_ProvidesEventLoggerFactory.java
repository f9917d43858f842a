/*
 * Dagger factory for EventLogger that hands off to AnalyticsModule.providesEventLogger. get()
 * pulls the component config and Analytics from their providers, then the static method calls the
 * module and rejects a null result. The static method can also be called directly when both
 * arguments are already at hand.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.EventLogger;
import com.renvalio.di.config.AppComponentConfig;

public final class AnalyticsModule_ProvidesEventLoggerFactory implements Factory<EventLogger> {
  private final Provider<AppComponentConfig> appComponentConfigProvider;

  private final Provider<Analytics> analyticsProvider;

  private AnalyticsModule_ProvidesEventLoggerFactory(
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<Analytics> analyticsProvider) {
    this.appComponentConfigProvider = appComponentConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EventLogger get() {
    return providesEventLogger(appComponentConfigProvider.get(), analyticsProvider.get());
  }

  public static AnalyticsModule_ProvidesEventLoggerFactory create(
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<Analytics> analyticsProvider) {
    return new AnalyticsModule_ProvidesEventLoggerFactory(appComponentConfigProvider, analyticsProvider);
  }

  public static EventLogger providesEventLogger(AppComponentConfig appComponentConfig,
      Analytics analytics) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() never receive null.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesEventLogger(appComponentConfig, analytics));
  }
}
