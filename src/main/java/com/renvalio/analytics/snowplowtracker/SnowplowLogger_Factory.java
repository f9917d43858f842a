/*
 * Dagger factory that builds a SnowplowLogger from a DebugLog and a CrashLogger. create() keeps
 * both providers, and each get() resolves them, debug log first and then crash logger, before
 * newInstance calls the SnowplowLogger constructor. Nothing is cached here.
 */
package com.renvalio.analytics.snowplowtracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.logging3.CrashLogger;
import app.logging3.DebugLog;

public final class SnowplowLogger_Factory implements Factory<SnowplowLogger> {
  private final Provider<DebugLog> loggerProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  private SnowplowLogger_Factory(Provider<DebugLog> loggerProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    this.loggerProvider = loggerProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  @Override
  public SnowplowLogger get() {
    return newInstance(loggerProvider.get(), crashLoggerProvider.get());
  }

  public static SnowplowLogger_Factory create(Provider<DebugLog> loggerProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    return new SnowplowLogger_Factory(loggerProvider, crashLoggerProvider);
  }

  public static SnowplowLogger newInstance(DebugLog logger, CrashLogger crashLogger) {
    return new SnowplowLogger(logger, crashLogger);
  }
}
