/*
 * Builds LegacyTokenMigrationInitializer objects from a token migration use case, an application
 * CoroutineScope and a DispatcherSet. Values flow from the three stored providers through get into
 * newInstance and on to the initializer's constructor in that order. The javax-based create
 * overload wraps each provider first, while the other passes them through unchanged.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.authorization.usecase.LegacyTakeawayTokenMigrationUseCase;

import app.coroutine.DispatcherSet;

import kotlinx.coroutines.CoroutineScope;

public final class LegacyTokenMigrationInitializer_Factory implements Factory<LegacyTokenMigrationInitializer> {
  /**
   * Holds a provider of the use case, not the use case itself. It is only dereferenced inside get.
   */
  private final Provider<LegacyTakeawayTokenMigrationUseCase> legacyTakeawayTokenMigrationUseCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherSet> coroutineDispatchersProvider;

  public LegacyTokenMigrationInitializer_Factory(
      Provider<LegacyTakeawayTokenMigrationUseCase> legacyTakeawayTokenMigrationUseCaseProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherSet> coroutineDispatchersProvider) {
    this.legacyTakeawayTokenMigrationUseCaseProvider = legacyTakeawayTokenMigrationUseCaseProvider;
    this.scopeProvider = scopeProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  /**
   * Calls the use case provider first, then the scope provider, then the dispatchers provider. If
   * one throws, the ones after it are never asked and nothing is built.
   */
  @Override
  public LegacyTokenMigrationInitializer get() {
    return newInstance(legacyTakeawayTokenMigrationUseCaseProvider.get(), scopeProvider.get(), coroutineDispatchersProvider.get());
  }

  public static LegacyTokenMigrationInitializer_Factory create(
      javax.inject.Provider<LegacyTakeawayTokenMigrationUseCase> legacyTakeawayTokenMigrationUseCaseProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<DispatcherSet> coroutineDispatchersProvider) {
    return new LegacyTokenMigrationInitializer_Factory(Providers.asDaggerProvider(legacyTakeawayTokenMigrationUseCaseProvider), Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(coroutineDispatchersProvider));
  }

  /**
   * Use this overload when the caller already holds dagger.internal.Provider instances, so no
   * wrapping is needed.
   */
  public static LegacyTokenMigrationInitializer_Factory create(
      Provider<LegacyTakeawayTokenMigrationUseCase> legacyTakeawayTokenMigrationUseCaseProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherSet> coroutineDispatchersProvider) {
    return new LegacyTokenMigrationInitializer_Factory(legacyTakeawayTokenMigrationUseCaseProvider, scopeProvider, coroutineDispatchersProvider);
  }

  /**
   * Constructs with new on each call, so a caller that needs one shared initializer has to keep
   * the returned object itself.
   */
  public static LegacyTokenMigrationInitializer newInstance(
      LegacyTakeawayTokenMigrationUseCase legacyTakeawayTokenMigrationUseCase,
      CoroutineScope scope, DispatcherSet coroutineDispatchers) {
    return new LegacyTokenMigrationInitializer(legacyTakeawayTokenMigrationUseCase, scope, coroutineDispatchers);
  }
}
