/*
 * Assembles a FingerprintGenerator from nine collaborators: the Application, an EventTracker2, a
 * DeviceSecurityCheck, a DeviceIdSource, a PermissionsManager, a LocationProvider, a
 * ConnectivityTypeSource, a BiometricSupport and a SystemSettingsProvider. Each is held as a
 * Provider and resolved only when get() runs, then passed in the same order to
 * DependencyModule.getFingerprint. Several of these types are what sibling factories produce
 * (EventTracker2 from ClientRepositoryFactory, DeviceSecurityCheck from SecurityStoreFactory,
 * ConnectivityTypeSource from ConnectivityFactory, SystemSettingsProvider from
 * SystemSettingsFactory), so when wired to them one get() drives a chain of module calls.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.location.LocationProvider;
import com.garsatia.core.repository.EventTracker2;
import com.garsatia.core.util.biometrics.BiometricSupport;
import com.garsatia.core.util.connectivity.ConnectivityTypeSource;
import com.garsatia.core.util.deviceid.DeviceIdSource;
import com.garsatia.core.util.fingerprint.FingerprintGenerator;
import com.garsatia.core.util.permissions.PermissionsManager;
import com.garsatia.core.util.security.DeviceSecurityCheck;
import com.garsatia.core.util.systemsettings.SystemSettingsProvider;

public final class FingerprintFactory implements Factory<FingerprintGenerator> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the EventTracker2 that getFingerprint receives as its repository argument.
   */
  private final Provider<EventTracker2> repositoryProvider;

  /**
   * Yields the DeviceSecurityCheck that getFingerprint receives as its security argument.
   */
  private final Provider<DeviceSecurityCheck> securityStoreProvider;

  private final Provider<DeviceIdSource> deviceIdProvider;

  private final Provider<PermissionsManager> permissionsProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<ConnectivityTypeSource> connectivityProvider;

  private final Provider<BiometricSupport> biometricsProvider;

  private final Provider<SystemSettingsProvider> systemSettingsProvider;

  /**
   * The ten arguments are only stored; no provider is called here, so construction never triggers
   * building any dependency.
   */
  public FingerprintFactory(DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<EventTracker2> repositoryProvider,
      Provider<DeviceSecurityCheck> securityStoreProvider,
      Provider<DeviceIdSource> deviceIdProvider,
      Provider<PermissionsManager> permissionsProvider,
      Provider<LocationProvider> locationProvider,
      Provider<ConnectivityTypeSource> connectivityProvider,
      Provider<BiometricSupport> biometricsProvider,
      Provider<SystemSettingsProvider> systemSettingsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.securityStoreProvider = securityStoreProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.permissionsProvider = permissionsProvider;
    this.locationProvider = locationProvider;
    this.connectivityProvider = connectivityProvider;
    this.biometricsProvider = biometricsProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public FingerprintGenerator get() {
    // Arguments are evaluated left to right, so an exception from any provider aborts the call
    // before getFingerprint runs, and providers later in the list are not queried.
    return provideFingerprint(module, applicationProvider.get(), repositoryProvider.get(), securityStoreProvider.get(), deviceIdProvider.get(), permissionsProvider.get(), locationProvider.get(), connectivityProvider.get(), biometricsProvider.get(), systemSettingsProvider.get());
  }

  public static FingerprintFactory create(DependencyModule module,
      Provider<Application> applicationProvider,
      Provider<EventTracker2> repositoryProvider,
      Provider<DeviceSecurityCheck> securityStoreProvider,
      Provider<DeviceIdSource> deviceIdProvider,
      Provider<PermissionsManager> permissionsProvider,
      Provider<LocationProvider> locationProvider,
      Provider<ConnectivityTypeSource> connectivityProvider,
      Provider<BiometricSupport> biometricsProvider,
      Provider<SystemSettingsProvider> systemSettingsProvider) {
    return new FingerprintFactory(module, applicationProvider, repositoryProvider, securityStoreProvider, deviceIdProvider, permissionsProvider, locationProvider, connectivityProvider, biometricsProvider, systemSettingsProvider);
  }

  public static FingerprintGenerator provideFingerprint(DependencyModule instance,
      Application context, EventTracker2 repository, DeviceSecurityCheck security,
      DeviceIdSource deviceId, PermissionsManager permissions, LocationProvider location,
      ConnectivityTypeSource connectivity, BiometricSupport biometrics,
      SystemSettingsProvider systemSettings) {
    // The static form lets a caller that already holds all nine values build the generator without
    // Provider wrappers; a null from getFingerprint throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getFingerprint(context, repository, security, deviceId, permissions, location, connectivity, biometrics, systemSettings));
  }
}
