/*
 * Creates the IconographyLruCache from the Application through a held UtilitiesModule. get() reads
 * the Application from its provider and passes it with the module to the static
 * provideIconographyLruCache$di_release, which forwards to the module and refuses null. The two
 * create overloads differ only in whether the provider must be adapted to the Dagger Provider
 * type.
 */
package com.renvalio.di.modules;

import android.app.Application;

import iconography.IconographyLruCache;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class UtilitiesModule_ProvideIconographyLruCache$di_releaseFactory implements Factory<IconographyLruCache> {
  private final UtilitiesModule module;

  private final Provider<Application> applicationProvider;

  public UtilitiesModule_ProvideIconographyLruCache$di_releaseFactory(UtilitiesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IconographyLruCache get() {
    // Nothing is stored between calls, so each get() reaches the module again.
    return provideIconographyLruCache$di_release(module, applicationProvider.get());
  }

  public static UtilitiesModule_ProvideIconographyLruCache$di_releaseFactory create(
      UtilitiesModule module, javax.inject.Provider<Application> applicationProvider) {
    return new UtilitiesModule_ProvideIconographyLruCache$di_releaseFactory(module, Providers.asDaggerProvider(applicationProvider));
  }

  public static IconographyLruCache provideIconographyLruCache$di_release(UtilitiesModule instance,
      Application application) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.provideIconographyLruCache$di_release(application));
  }

  public static UtilitiesModule_ProvideIconographyLruCache$di_releaseFactory create(
      UtilitiesModule module, Provider<Application> applicationProvider) {
    return new UtilitiesModule_ProvideIconographyLruCache$di_releaseFactory(module, applicationProvider);
  }
}
