/*
 * Produces a DeviceSecurityCheck by resolving a RootChecker and a SharedPreferences and passing
 * them to DependencyModule.getSecurityManager. Its input types match what SecurityProviderFactory
 * and SharedPreferencesFactory produce, and its output is the DeviceSecurityCheck type that
 * FingerprintFactory consumes.
 */
package com.garsatia.core.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.security.DeviceSecurityCheck;
import com.garsatia.core.util.security.RootChecker;

public final class SecurityStoreFactory implements Factory<DeviceSecurityCheck> {
  private final DependencyModule module;

  /**
   * Yields the RootChecker passed to the module as its security argument.
   */
  private final Provider<RootChecker> securityProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SecurityStoreFactory(DependencyModule module,
      Provider<RootChecker> securityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.securityProvider = securityProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DeviceSecurityCheck get() {
    // The RootChecker is resolved first, then the preferences; each get() queries both again.
    return provideSecurityStore(module, securityProvider.get(), sharedPreferencesProvider.get());
  }

  public static SecurityStoreFactory create(DependencyModule module,
      Provider<RootChecker> securityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SecurityStoreFactory(module, securityProvider, sharedPreferencesProvider);
  }

  public static DeviceSecurityCheck provideSecurityStore(DependencyModule instance,
      RootChecker security, SharedPreferences preferences) {
    // A null from getSecurityManager throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getSecurityManager(security, preferences));
  }
}
