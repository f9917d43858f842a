/*
 * Builds PieViewLibraryInitializer objects from a JetBuildConfig and a CrashLogger. Each is read
 * from its own stored provider when get runs and then handed to the initializer's constructor in
 * that order.
 */
package com.renvalio.di.bootstrapping.initializers;

import com.renvalio.di.config.JetBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.logging3.CrashLogger;

public final class PieViewLibraryInitializer_Factory implements Factory<PieViewLibraryInitializer> {
  private final Provider<JetBuildConfig> jetBuildConfigProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  public PieViewLibraryInitializer_Factory(Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    this.jetBuildConfigProvider = jetBuildConfigProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  /**
   * The build config provider is read before the crash logger provider because Java evaluates
   * arguments left to right. A failure in the first means the second is never called.
   */
  @Override
  public PieViewLibraryInitializer get() {
    return newInstance(jetBuildConfigProvider.get(), crashLoggerProvider.get());
  }

  /**
   * Each of the two javax providers is wrapped separately with Providers.asDaggerProvider.
   */
  public static PieViewLibraryInitializer_Factory create(
      javax.inject.Provider<JetBuildConfig> jetBuildConfigProvider,
      javax.inject.Provider<CrashLogger> crashLoggerProvider) {
    return new PieViewLibraryInitializer_Factory(Providers.asDaggerProvider(jetBuildConfigProvider), Providers.asDaggerProvider(crashLoggerProvider));
  }

  public static PieViewLibraryInitializer_Factory create(
      Provider<JetBuildConfig> jetBuildConfigProvider, Provider<CrashLogger> crashLoggerProvider) {
    return new PieViewLibraryInitializer_Factory(jetBuildConfigProvider, crashLoggerProvider);
  }

  /**
   * Argument order follows the initializer constructor: config first, logger second.
   */
  public static PieViewLibraryInitializer newInstance(JetBuildConfig jetBuildConfig,
      CrashLogger crashLogger) {
    return new PieViewLibraryInitializer(jetBuildConfig, crashLogger);
  }
}
