/*
 * Supplies FirebaseTrackerV2 to Dagger from a FirebaseAnalyticsWrapper and a
 * FirebaseTrackingFeature by passing both to FirebaseAnalyticsModule.providesFirebaseTrackerV2.
 * Unlike the FirebaseTracker factory, its construction also receives the feature object. The
 * result is checked for null before it is returned.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.feature.FirebaseTrackingFeature;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;
import com.renvalio.analytics.tracker.FirebaseTrackerV2;

public final class FirebaseAnalyticsModule_ProvidesFirebaseTrackerV2Factory implements Factory<FirebaseTrackerV2> {
  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  /**
   * Provider of the feature object; it is resolved after the wrapper on every get().
   */
  private final Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider;

  private FirebaseAnalyticsModule_ProvidesFirebaseTrackerV2Factory(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider) {
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
    this.firebaseTrackingFeatureProvider = firebaseTrackingFeatureProvider;
  }

  @Override
  public FirebaseTrackerV2 get() {
    return providesFirebaseTrackerV2(firebaseAnalyticsWrapperProvider.get(), firebaseTrackingFeatureProvider.get());
  }

  public static FirebaseAnalyticsModule_ProvidesFirebaseTrackerV2Factory create(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<FirebaseTrackingFeature> firebaseTrackingFeatureProvider) {
    return new FirebaseAnalyticsModule_ProvidesFirebaseTrackerV2Factory(firebaseAnalyticsWrapperProvider, firebaseTrackingFeatureProvider);
  }

  public static FirebaseTrackerV2 providesFirebaseTrackerV2(
      FirebaseAnalyticsWrapper firebaseAnalyticsWrapper,
      FirebaseTrackingFeature firebaseTrackingFeature) {
    // The parameter order, wrapper then feature, matches the module method; a null tracker
    // triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseAnalyticsModule.INSTANCE.providesFirebaseTrackerV2(firebaseAnalyticsWrapper, firebaseTrackingFeature));
  }
}
