/*
 * Supplies a SystemSettingsProvider by passing the Application to
 * DependencyModule.getSystemSettings; this is one of the nine inputs FingerprintFactory resolves.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.systemsettings.SystemSettingsProvider;

public final class SystemSettingsFactory implements Factory<SystemSettingsProvider> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  public SystemSettingsFactory(DependencyModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SystemSettingsProvider get() {
    // Each get() fetches the Application again and calls the module; nothing is cached in this
    // factory.
    return provideSystemSettings(module, applicationProvider.get());
  }

  public static SystemSettingsFactory create(DependencyModule module,
      Provider<Application> applicationProvider) {
    return new SystemSettingsFactory(module, applicationProvider);
  }

  public static SystemSettingsProvider provideSystemSettings(DependencyModule instance,
      Application context) {
    // checkNotNullFromProvides turns a null result from getSystemSettings into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getSystemSettings(context));
  }
}
