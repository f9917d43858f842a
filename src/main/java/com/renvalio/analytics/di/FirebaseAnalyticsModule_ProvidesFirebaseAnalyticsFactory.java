/*
 * Obtains the FirebaseAnalytics instance for Dagger by passing the Application to
 * FirebaseAnalyticsModule.providesFirebaseAnalytics and refusing a null return.
 */
package com.renvalio.analytics.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<Application> applicationProvider;

  private FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application is read from its provider on each call; whether the same FirebaseAnalytics
    // comes back each time is up to the module, not this class.
    return providesFirebaseAnalytics(applicationProvider.get());
  }

  public static FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsFactory create(
      Provider<Application> applicationProvider) {
    return new FirebaseAnalyticsModule_ProvidesFirebaseAnalyticsFactory(applicationProvider);
  }

  public static FirebaseAnalytics providesFirebaseAnalytics(Application application) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(FirebaseAnalyticsModule.INSTANCE.providesFirebaseAnalytics(application));
  }
}
