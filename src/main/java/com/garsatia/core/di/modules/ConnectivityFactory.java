/*
 * Provides a ConnectivityTypeSource by resolving the Application and a PermissionsManager and
 * passing them to DependencyModule.getConnectivity. The instance-level get() and the static
 * provideConnectivity share one path, so the module is called once per get() and nothing is cached
 * in this class.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.connectivity.ConnectivityTypeSource;
import com.garsatia.core.util.permissions.PermissionsManager;

public final class ConnectivityFactory implements Factory<ConnectivityTypeSource> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionsManager> permissionsProvider;

  public ConnectivityFactory(DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<PermissionsManager> permissionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public ConnectivityTypeSource get() {
    // The Application is fetched before the PermissionsManager, and each provider's get() runs on
    // every call.
    return provideConnectivity(module, applicationProvider.get(), permissionsProvider.get());
  }

  public static ConnectivityFactory create(DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<PermissionsManager> permissionsProvider) {
    return new ConnectivityFactory(module, applicationProvider, permissionsProvider);
  }

  public static ConnectivityTypeSource provideConnectivity(DependencyModule instance,
      Application context, PermissionsManager permissions) {
    // If getConnectivity returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getConnectivity(context, permissions));
  }
}
