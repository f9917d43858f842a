/*
 * Supplies FirebaseTracker to Dagger by handing a FirebaseAnalyticsWrapper to
 * FirebaseAnalyticsModule.providesFirebaseTracker. In this module's chain, the tracker is built
 * from the wrapper, and the wrapper is built from FirebaseAnalytics.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.trackers.FirebaseTracker;

public final class FirebaseAnalyticsModule_ProvidesFirebaseTrackerFactory implements Factory<FirebaseTracker> {
  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  private FirebaseAnalyticsModule_ProvidesFirebaseTrackerFactory(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider) {
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
  }

  @Override
  public FirebaseTracker get() {
    // Resolves the wrapper from its provider each time get() is called and keeps no earlier
    // result.
    return providesFirebaseTracker(firebaseAnalyticsWrapperProvider.get());
  }

  public static FirebaseAnalyticsModule_ProvidesFirebaseTrackerFactory create(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider) {
    return new FirebaseAnalyticsModule_ProvidesFirebaseTrackerFactory(firebaseAnalyticsWrapperProvider);
  }

  public static FirebaseTracker providesFirebaseTracker(
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper) {
    // A null from the module is turned into a NullPointerException, so no null tracker is handed
    // out.
    return Preconditions.checkNotNullFromProvides(FirebaseAnalyticsModule.INSTANCE.providesFirebaseTracker(firebaseAnalyticsWrapper));
  }
}
