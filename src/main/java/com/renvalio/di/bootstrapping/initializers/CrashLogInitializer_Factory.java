/*
 * Supplies a CrashLogInitializer built from a CrashLogger and a CountryCode. create() wraps a
 * provider for each, and get() reads both and passes them to newInstance(), which calls the
 * constructor with the logger first and the country code second.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Provider;

import app.config2.CountryCode;

import app.logging3.CrashLogger;

public final class CrashLogInitializer_Factory implements Provider<CrashLogInitializer> {
  private final Provider<CrashLogger> crashLoggerProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private CrashLogInitializer_Factory(Provider<CrashLogger> crashLoggerProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.crashLoggerProvider = crashLoggerProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  public static CrashLogInitializer_Factory create(
      Provider<CrashLogger> crashLoggerProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new CrashLogInitializer_Factory(crashLoggerProvider, countryCodeProvider);
  }

  public static CrashLogInitializer newInstance(CrashLogger crashLogger, CountryCode countryCode) {
    return new CrashLogInitializer(crashLogger, countryCode);
  }

  @Override
  public CrashLogInitializer get() {
    // The logger provider is read before the country code provider; if it throws, no CountryCode
    // is requested.
    return newInstance(crashLoggerProvider.get(), countryCodeProvider.get());
  }
}
