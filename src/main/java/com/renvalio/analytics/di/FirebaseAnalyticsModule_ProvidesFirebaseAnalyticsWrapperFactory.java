/*
 * Wraps the FirebaseAnalytics instance in a FirebaseAnalyticsWrapper for Dagger, handing
 * construction to FirebaseAnalyticsModule.providesFirebaseAnalyticsWrapper and null-checking the
 * result.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;

public final class FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory implements Factory<FirebaseAnalyticsWrapper> {
  /**
   * This field holds a provider rather than an instance, so FirebaseAnalytics is resolved only
   * when a wrapper is asked for through get().
   */
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public FirebaseAnalyticsWrapper get() {
    return providesFirebaseAnalyticsWrapper(firebaseAnalyticsProvider.get());
  }

  public static FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory(firebaseAnalyticsProvider);
  }

  public static FirebaseAnalyticsWrapper providesFirebaseAnalyticsWrapper(
      FirebaseAnalytics firebaseAnalytics) {
    // A null wrapper from the module becomes a NullPointerException here, so downstream factories
    // that take this type as input always receive a value.
    return Preconditions.checkNotNullFromProvides(FirebaseAnalyticsModule.INSTANCE.providesFirebaseAnalyticsWrapper(firebaseAnalytics));
  }
}
