/*
 * Builds a FirebaseAnalyticsTool for Dagger from a FirebaseAnalyticsWrapper and a FirebaseTracker,
 * both drawn from providers when get() runs, by handing them to
 * AnalyticsToolModule.providesFirebaseAnalyticsTool. The static method lets other code build the
 * tool from objects it already holds, with the same null check.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.trackers.FirebaseTracker;

public final class AnalyticsToolModule_ProvidesFirebaseAnalyticsToolFactory implements Factory<FirebaseAnalyticsTool> {
  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  /**
   * The tracker provider is separate from the wrapper provider, so this factory does not build the
   * tracker from the wrapper itself.
   */
  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  private AnalyticsToolModule_ProvidesFirebaseAnalyticsToolFactory(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public FirebaseAnalyticsTool get() {
    return providesFirebaseAnalyticsTool(firebaseAnalyticsWrapperProvider.get(), firebaseTrackerProvider.get());
  }

  public static AnalyticsToolModule_ProvidesFirebaseAnalyticsToolFactory create(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    return new AnalyticsToolModule_ProvidesFirebaseAnalyticsToolFactory(firebaseAnalyticsWrapperProvider, firebaseTrackerProvider);
  }

  public static FirebaseAnalyticsTool providesFirebaseAnalyticsTool(
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper, FirebaseTracker firebaseTracker) {
    // A null from the module raises NullPointerException instead of reaching the places where the
    // tool is injected.
    return Preconditions.checkNotNullFromProvides(AnalyticsToolModule.INSTANCE.providesFirebaseAnalyticsTool(firebaseAnalyticsWrapper, firebaseTracker));
  }
}
