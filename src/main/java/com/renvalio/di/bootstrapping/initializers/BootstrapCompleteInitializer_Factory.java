/*
 * Supplies a BootstrapCompleteInitializer built from a CrashLogger. create() wraps a CrashLogger
 * provider, and get() reads it and hands it to newInstance(), which calls the constructor
 * directly.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Provider;

import app.logging3.CrashLogger;

public final class BootstrapCompleteInitializer_Factory implements Provider<BootstrapCompleteInitializer> {
  private final Provider<CrashLogger> crashLoggerProvider;

  private BootstrapCompleteInitializer_Factory(
      Provider<CrashLogger> crashLoggerProvider) {
    this.crashLoggerProvider = crashLoggerProvider;
  }

  public static BootstrapCompleteInitializer_Factory create(
      Provider<CrashLogger> crashLoggerProvider) {
    return new BootstrapCompleteInitializer_Factory(crashLoggerProvider);
  }

  public static BootstrapCompleteInitializer newInstance(CrashLogger crashLogger) {
    return new BootstrapCompleteInitializer(crashLogger);
  }

  @Override
  public BootstrapCompleteInitializer get() {
    // Each call reads the provider again and builds a new initializer around the CrashLogger it
    // returns.
    return newInstance(crashLoggerProvider.get());
  }
}
