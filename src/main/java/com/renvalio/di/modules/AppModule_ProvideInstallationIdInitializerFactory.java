/*
 * Produces an InstallationIdInitializer from AppModule.provideInstallationIdInitializer. On each
 * get() it feeds the module an AppPreferences, a SharedPreferences and a CrashLogger taken from
 * the stored providers. The static provideInstallationIdInitializer makes the module call and
 * applies the non-null check, while get() only resolves inputs before calling it. No initializer
 * is kept between calls.
 */
package com.renvalio.di.modules;

import android.content.SharedPreferences;

import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.di.bootstrapping.initializers.InstallationIdInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.logging3.CrashLogger;

public final class AppModule_ProvideInstallationIdInitializerFactory implements Factory<InstallationIdInitializer> {
  private final AppModule module;

  private final Provider<AppPreferences> renvaLioPreferencesProvider;

  private final Provider<SharedPreferences> commonSharedPreferencesProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  public AppModule_ProvideInstallationIdInitializerFactory(AppModule module,
      Provider<AppPreferences> renvaLioPreferencesProvider,
      Provider<SharedPreferences> commonSharedPreferencesProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    this.module = module;
    this.renvaLioPreferencesProvider = renvaLioPreferencesProvider;
    this.commonSharedPreferencesProvider = commonSharedPreferencesProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  @Override
  public InstallationIdInitializer get() {
    // Resolves preferences, then shared preferences, then the crash logger. A throw from any
    // provider stops the call before the module method runs.
    return provideInstallationIdInitializer(module, renvaLioPreferencesProvider.get(), commonSharedPreferencesProvider.get(), crashLoggerProvider.get());
  }

  public static AppModule_ProvideInstallationIdInitializerFactory create(AppModule module,
      javax.inject.Provider<AppPreferences> renvaLioPreferencesProvider,
      javax.inject.Provider<SharedPreferences> commonSharedPreferencesProvider,
      javax.inject.Provider<CrashLogger> crashLoggerProvider) {
    // Adapts the three javax.inject providers with Providers.asDaggerProvider so the stored fields
    // have a single provider type.
    return new AppModule_ProvideInstallationIdInitializerFactory(module, Providers.asDaggerProvider(renvaLioPreferencesProvider), Providers.asDaggerProvider(commonSharedPreferencesProvider), Providers.asDaggerProvider(crashLoggerProvider));
  }

  public static InstallationIdInitializer provideInstallationIdInitializer(AppModule instance,
      AppPreferences appPreferences, SharedPreferences commonSharedPreferences,
      CrashLogger crashLogger) {
    // The arguments reach the module in the same order as its parameters. A null return from the
    // module becomes a NullPointerException here rather than a null initializer.
    return Preconditions.checkNotNullFromProvides(instance.provideInstallationIdInitializer(appPreferences, commonSharedPreferences, crashLogger));
  }

  public static AppModule_ProvideInstallationIdInitializerFactory create(AppModule module,
      Provider<AppPreferences> renvaLioPreferencesProvider,
      Provider<SharedPreferences> commonSharedPreferencesProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    // Overload for inputs that are already dagger.internal.Provider, stored unchanged.
    return new AppModule_ProvideInstallationIdInitializerFactory(module, renvaLioPreferencesProvider, commonSharedPreferencesProvider, crashLoggerProvider);
  }
}
