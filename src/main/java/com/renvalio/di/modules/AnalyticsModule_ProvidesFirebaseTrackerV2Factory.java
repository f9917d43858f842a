/*
 * Resolves a FirebaseTrackerV2 for the injection graph by calling FirebaseAnalyticsModule's
 * providesFirebaseTrackerV2. Each get() takes a FirebaseAnalyticsWrapper and a
 * FirebaseTrackingFeature from the two stored providers. It passes them, with the module, to the
 * static providesFirebaseTrackerV2, which returns the tracker only if it is non-null. Either
 * create overload builds the factory, and the one taking javax.inject providers adapts them first,
 * so both end up with the same kind of fields.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.FirebaseAnalyticsModule;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.tracker.FirebaseTrackerV2;
import com.renvalio.analytics.feature.FirebaseTrackingFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Supplies FirebaseTrackerV2 through FirebaseAnalyticsModule. No instance is kept here, so every get()
 * asks the module again.
 */
public final class AnalyticsModule_ProvidesFirebaseTrackerV2Factory implements Factory<FirebaseTrackerV2> {
  /**
   * Module instance that performs the actual construction; the same object serves every get()
   * call.
   */
  private final FirebaseAnalyticsModule module;

  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  private final Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider;

  public AnalyticsModule_ProvidesFirebaseTrackerV2Factory(FirebaseAnalyticsModule module,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider) {
    this.module = module;
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
    this.firebaseTrackingFeatureProvider = firebaseTrackingFeatureProvider;
  }

  @Override
  public FirebaseTrackerV2 get() {
    // Both providers are queried on every call, wrapper first and feature second, so any cost or
    // side effect of their get() is paid once per tracker.
    return providesFirebaseTrackerV2(module, firebaseAnalyticsWrapperProvider.get(), firebaseTrackingFeatureProvider.get());
  }

  public static AnalyticsModule_ProvidesFirebaseTrackerV2Factory create(FirebaseAnalyticsModule module,
      javax.inject.Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      javax.inject.Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider) {
    // Overload for javax.inject.Provider inputs; Providers.asDaggerProvider adapts each one so the
    // constructor receives only dagger.internal.Provider values.
    return new AnalyticsModule_ProvidesFirebaseTrackerV2Factory(module, Providers.asDaggerProvider(firebaseAnalyticsWrapperProvider), Providers.asDaggerProvider(firebaseTrackingFeatureProvider));
  }

  public static FirebaseTrackerV2 providesFirebaseTrackerV2(FirebaseAnalyticsModule instance,
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper,
      FirebaseTrackingFeature firebaseTrackingFeature) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive a null tracker.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseTrackerV2(firebaseAnalyticsWrapper, firebaseTrackingFeature));
  }

  public static AnalyticsModule_ProvidesFirebaseTrackerV2Factory create(FirebaseAnalyticsModule module,
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider) {
    // Overload for providers that are already dagger.internal.Provider; they are stored as given,
    // without wrapping.
    return new AnalyticsModule_ProvidesFirebaseTrackerV2Factory(module, firebaseAnalyticsWrapperProvider, firebaseTrackingFeatureProvider);
  }
}
