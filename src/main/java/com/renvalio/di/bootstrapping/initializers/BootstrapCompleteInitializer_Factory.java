package com.renvalio.di.bootstrapping.initializers;

import providers.DependencyProvider;
import providers.Provider;

import app.logging3.CrashLogger;

/**
 * Builds a new BootstrapCompleteInitializer on each get(), using a freshly resolved CrashLogger.
 */
public final class BootstrapCompleteInitializer_Factory implements Provider<BootstrapCompleteInitializer> {
  private final DependencyProvider<CrashLogger> crashLoggerProvider;

  private BootstrapCompleteInitializer_Factory(
      DependencyProvider<CrashLogger> crashLoggerProvider) {
    this.crashLoggerProvider = crashLoggerProvider;
  }

  public static BootstrapCompleteInitializer_Factory create(
      DependencyProvider<CrashLogger> crashLoggerProvider) {
    return new BootstrapCompleteInitializer_Factory(crashLoggerProvider);
  }

  public static BootstrapCompleteInitializer newInstance(CrashLogger crashLogger) {
    return new BootstrapCompleteInitializer(crashLogger);
  }

  @Override
  public BootstrapCompleteInitializer get() {
    // The CrashLogger is fetched again on every call rather than held by the factory.
    return newInstance(crashLoggerProvider.get());
  }
}
