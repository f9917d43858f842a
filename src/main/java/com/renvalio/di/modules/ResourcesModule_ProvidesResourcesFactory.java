/*
 * Supplies Android Resources for an Application to a Dagger graph. get() pulls the Application
 * from the stored provider and hands it to the static providesResources, which asks the singleton
 * ResourcesModule for the value and rejects null. The two create overloads build the factory from
 * either provider type, and no module field is needed because the module is reached through
 * INSTANCE.
 */
package com.renvalio.di.modules;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ResourcesModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final Provider<Application> applicationProvider;

  public ResourcesModule_ProvidesResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return providesResources(applicationProvider.get());
  }

  public static ResourcesModule_ProvidesResourcesFactory create(
      javax.inject.Provider<Application> applicationProvider) {
    return new ResourcesModule_ProvidesResourcesFactory(Providers.asDaggerProvider(applicationProvider));
  }

  public static Resources providesResources(Application application) {
    // Dagger's checkNotNull throws NullPointerException if the module returns null, so callers
    // never receive a null Resources.
    return Preconditions.checkNotNull(ResourcesModule.INSTANCE.providesResources(application));
  }

  public static ResourcesModule_ProvidesResourcesFactory create(Provider<Application> applicationProvider) {
    return new ResourcesModule_ProvidesResourcesFactory(applicationProvider);
  }
}
