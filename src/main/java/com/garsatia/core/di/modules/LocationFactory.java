/*
 * Supplies the LocationProvider that DependencyModule.getLocationManager returns for the
 * Application. get() reads the Application from its provider on each call and routes it through
 * the static provideLocation, which throws on a null result.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.location.LocationProvider;

public final class LocationFactory implements Provider{
  private final DependencyModule module;

  private final Provider<Application> provider;

  public LocationFactory(DependencyModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LocationProvider get() {
    return LocationFactory.provideLocation(module, provider.get());
  }

  public static LocationFactory create(DependencyModule module, Provider<Application> provider) {
    return new LocationFactory(module, provider);
  }

  public static LocationProvider provideLocation(DependencyModule module, Application application) {
    // Only the provider object is returned, and no lookup through fetchLocation happens here.
    return Preconditions.checkNotNull(module.getLocationManager(application));
  }
}
