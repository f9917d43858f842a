/*
 * Builds a FirebaseAnalytics on demand by calling
 * FirebaseAnalyticsModule.providesFirebaseAnalytics with the Application from the stored provider.
 * A null result is rejected with NullPointerException.
 * AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory asks for this same type.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.FirebaseAnalyticsModule;
import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  /**
   * Every get() calls providesFirebaseAnalytics on this module instance.
   */
  private final FirebaseAnalyticsModule module;

  private final Provider<Application> applicationProvider;

  public AnalyticsModule_ProvidesFirebaseAnalyticsFactory(FirebaseAnalyticsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AnalyticsModule_ProvidesFirebaseAnalyticsFactory create(FirebaseAnalyticsModule module,
      javax.inject.Provider<Application> applicationProvider) {
    // The javax.inject.Provider is adapted so it fits the dagger.internal.Provider constructor
    // parameter.
    return new AnalyticsModule_ProvidesFirebaseAnalyticsFactory(module, Providers.asDaggerProvider(applicationProvider));
  }

  public static FirebaseAnalytics providesFirebaseAnalytics(FirebaseAnalyticsModule instance,
      Application application) {
    // A null return from the module becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseAnalytics(application));
  }

  public static AnalyticsModule_ProvidesFirebaseAnalyticsFactory create(FirebaseAnalyticsModule module,
      Provider<Application> applicationProvider) {
    return new AnalyticsModule_ProvidesFirebaseAnalyticsFactory(module, applicationProvider);
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application is looked up anew on every call, and nothing is cached here.
    return providesFirebaseAnalytics(module, applicationProvider.get());
  }
}
