/*
 * Builds a FirebaseTracker on demand by passing a FirebaseAnalyticsWrapper to
 * FirebaseAnalyticsModule.providesFirebaseTracker, and rejects a null result. The wrapper is the
 * type AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory produces. The tracker is one of the
 * two inputs of AnalyticsModule_ProvidesFirebaseAnalyticsToolFactory.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.FirebaseAnalyticsModule;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.trackers.FirebaseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesFirebaseTrackerFactory implements Factory<FirebaseTracker> {
  /**
   * Every get() calls providesFirebaseTracker on this module instance.
   */
  private final FirebaseAnalyticsModule module;

  /**
   * Its value is handed to the module method's parameter named firebaseAnalytics.
   */
  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  public AnalyticsModule_ProvidesFirebaseTrackerFactory(FirebaseAnalyticsModule module,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider) {
    this.module = module;
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
  }

  public static AnalyticsModule_ProvidesFirebaseTrackerFactory create(FirebaseAnalyticsModule module,
      javax.inject.Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider) {
    // The javax.inject.Provider is adapted with Providers.asDaggerProvider so it fits the
    // dagger.internal.Provider constructor.
    return new AnalyticsModule_ProvidesFirebaseTrackerFactory(module, Providers.asDaggerProvider(firebaseAnalyticsWrapperProvider));
  }

  public static FirebaseTracker providesFirebaseTracker(FirebaseAnalyticsModule instance,
      FirebaseAnalyticsWrapper firebaseAnalytics) {
    // A null module result becomes a NullPointerException, so callers always receive a tracker.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseTracker(firebaseAnalytics));
  }

  public static AnalyticsModule_ProvidesFirebaseTrackerFactory create(FirebaseAnalyticsModule module,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider) {
    return new AnalyticsModule_ProvidesFirebaseTrackerFactory(module, firebaseAnalyticsWrapperProvider);
  }

  @Override
  public FirebaseTracker get() {
    // The wrapper is fetched anew on each call before the module runs, and nothing is cached here.
    return providesFirebaseTracker(module, firebaseAnalyticsWrapperProvider.get());
  }
}
