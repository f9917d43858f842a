/*
 * Builds NotificationsLoggerInitializer objects by taking a CrashLogger from a stored provider and
 * passing it to the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.logging3.CrashLogger;

public final class NotificationsLoggerInitializer_Factory implements Factory<NotificationsLoggerInitializer> {
  private final Provider<CrashLogger> crashLoggerProvider;

  public NotificationsLoggerInitializer_Factory(Provider<CrashLogger> crashLoggerProvider) {
    this.crashLoggerProvider = crashLoggerProvider;
  }

  /**
   * Resolves the CrashLogger on every call. If that provider throws, the exception leaves get and
   * no initializer is created.
   */
  @Override
  public NotificationsLoggerInitializer get() {
    return newInstance(crashLoggerProvider.get());
  }

  public static NotificationsLoggerInitializer_Factory create(
      javax.inject.Provider<CrashLogger> crashLoggerProvider) {
    return new NotificationsLoggerInitializer_Factory(Providers.asDaggerProvider(crashLoggerProvider));
  }

  /**
   * Stores the given provider as it is, without the wrapping that the javax overload applies.
   */
  public static NotificationsLoggerInitializer_Factory create(
      Provider<CrashLogger> crashLoggerProvider) {
    return new NotificationsLoggerInitializer_Factory(crashLoggerProvider);
  }

  public static NotificationsLoggerInitializer newInstance(CrashLogger crashLogger) {
    return new NotificationsLoggerInitializer(crashLogger);
  }
}
