/*
 * Supplies SharedPreferences by passing the Application to DependencyModule.getPreferences;
 * SecurityStoreFactory and ServicesRepositoryFactory take this type as an input.
 */
package com.garsatia.core.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(DependencyModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is resolved on each call; which preferences are returned is decided by the
    // module, not here.
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(DependencyModule module,
      Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(DependencyModule instance,
      Application application) {
    // A null SharedPreferences throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getPreferences(application));
  }
}
