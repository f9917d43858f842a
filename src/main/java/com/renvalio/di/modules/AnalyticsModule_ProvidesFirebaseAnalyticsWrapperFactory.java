/*
 * Builds a FirebaseAnalyticsWrapper on demand by passing a FirebaseAnalytics to
 * FirebaseAnalyticsModule.providesFirebaseAnalyticsWrapper. That FirebaseAnalytics is the type
 * AnalyticsModule_ProvidesFirebaseAnalyticsFactory produces. The resulting wrapper is the input
 * type of both the Firebase tracker and Firebase tool factories, and get() repeats the lookup and
 * module call each time.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.FirebaseAnalyticsModule;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory implements Factory<FirebaseAnalyticsWrapper> {
  /**
   * Every get() calls providesFirebaseAnalyticsWrapper on this module instance.
   */
  private final FirebaseAnalyticsModule module;

  /**
   * This provider is stored unchecked, so a null provider fails only when get() runs.
   */
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory(FirebaseAnalyticsModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Wraps the javax.inject.Provider so it fits the dagger.internal.Provider constructor.
   */
  public static AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory create(FirebaseAnalyticsModule module,
      javax.inject.Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory(module, Providers.asDaggerProvider(firebaseAnalyticsProvider));
  }

  public static FirebaseAnalyticsWrapper providesFirebaseAnalyticsWrapper(FirebaseAnalyticsModule instance,
      FirebaseAnalytics firebaseAnalytics) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseAnalyticsWrapper(firebaseAnalytics));
  }

  public static AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory create(FirebaseAnalyticsModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    // This overload stores a dagger.internal.Provider as is, without adapting it.
    return new AnalyticsModule_ProvidesFirebaseAnalyticsWrapperFactory(module, firebaseAnalyticsProvider);
  }

  @Override
  public FirebaseAnalyticsWrapper get() {
    // A FirebaseAnalytics is requested on every call, and nothing is cached here.
    return providesFirebaseAnalyticsWrapper(module, firebaseAnalyticsProvider.get());
  }
}
