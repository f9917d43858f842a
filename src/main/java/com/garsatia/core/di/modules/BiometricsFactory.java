/*
 * Supplies a BiometricSupport from DependencyModule.getBiometrics and the Application read from
 * its provider. get() delegates to the static provideBiometrics, which throws NullPointerException
 * if the module returns null.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.biometrics.BiometricSupport;

public final class BiometricsFactory implements Provider{
  private final DependencyModule module;

  private final Provider<Application> provider;

  public BiometricsFactory(DependencyModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BiometricSupport get() {
    // The Application is read again on every call, and this factory keeps no BiometricSupport of
    // its own.
    return BiometricsFactory.provideBiometrics(module, provider.get());
  }

  public static BiometricsFactory create(DependencyModule module,
      Provider<Application> provider) {
    return new BiometricsFactory(module, provider);
  }

  public static BiometricSupport provideBiometrics(DependencyModule module, Application application) {
    return Preconditions.checkNotNull(module.getBiometrics(application));
  }
}
