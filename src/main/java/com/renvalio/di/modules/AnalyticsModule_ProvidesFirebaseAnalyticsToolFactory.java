/*
 * Builds a FirebaseAnalyticsTool on demand by calling
 * AnalyticsToolModule.providesFirebaseAnalyticsTool with a FirebaseAnalyticsWrapper and a
 * FirebaseTracker from stored providers. Those two inputs are the types produced by the wrapper
 * and tracker factories in this package. This tool is also one of the inputs of
 * AnalyticsModule_ProvidesAnalyticsToolsFactory. get() fetches both on each call and defers to the
 * static method, which throws if the module returns null.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.AnalyticsToolModule;
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.trackers.FirebaseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory implements Factory<FirebaseAnalyticsTool> {
  /**
   * Every get() calls providesFirebaseAnalyticsTool on this module instance.
   */
  private final AnalyticsToolModule module;

  /**
   * Its value goes to the module's wrapper parameter and is asked for before the tracker.
   */
  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  public AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory(AnalyticsToolModule module,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    this.module = module;
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  public static AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory create(AnalyticsToolModule module,
      javax.inject.Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      javax.inject.Provider<FirebaseTracker> firebaseTrackerProvider) {
    // Each javax.inject.Provider is adapted with Providers.asDaggerProvider and keeps its
    // position, so the wrapper and tracker slots stay aligned.
    return new AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory(module, Providers.asDaggerProvider(firebaseAnalyticsWrapperProvider), Providers.asDaggerProvider(firebaseTrackerProvider));
  }

  public static FirebaseAnalyticsTool providesFirebaseAnalyticsTool(AnalyticsToolModule instance,
      FirebaseAnalyticsWrapper wrapper, FirebaseTracker tracker) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseAnalyticsTool(wrapper, tracker));
  }

  public static AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory create(AnalyticsToolModule module,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider) {
    // This overload is for providers already typed as dagger.internal.Provider, and it stores them
    // unwrapped.
    return new AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory(module, firebaseAnalyticsWrapperProvider, firebaseTrackerProvider);
  }

  @Override
  public FirebaseAnalyticsTool get() {
    // The wrapper provider is queried first and the tracker provider second. If the first lookup
    // throws, no tracker is fetched.
    return providesFirebaseAnalyticsTool(module, firebaseAnalyticsWrapperProvider.get(), firebaseTrackerProvider.get());
  }
}
