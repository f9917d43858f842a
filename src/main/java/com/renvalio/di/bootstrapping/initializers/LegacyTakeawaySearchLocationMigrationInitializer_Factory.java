/*
 * Builds LegacyTakeawaySearchLocationMigrationInitializer objects from a search-history migration
 * use case, a DispatcherSet and a CoroutineScope. The constructor stores three providers, get
 * resolves them, and newInstance forwards the values to the initializer's constructor in the order
 * use case, dispatchers, scope. Both create overloads end in the same constructor, one of them
 * after wrapping javax providers.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.coroutine.DispatcherSet;

import app.recentsearch.usecase.MigrateLegacyTakeawaySearchHistoryUseCase;

import kotlinx.coroutines.CoroutineScope;

public final class LegacyTakeawaySearchLocationMigrationInitializer_Factory implements Factory<LegacyTakeawaySearchLocationMigrationInitializer> {
  /**
   * Field order matches the order in which get reads the providers and the parameter order of
   * newInstance.
   */
  private final Provider<MigrateLegacyTakeawaySearchHistoryUseCase> useCaseProvider;

  private final Provider<DispatcherSet> coroutineDispatchersProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public LegacyTakeawaySearchLocationMigrationInitializer_Factory(
      Provider<MigrateLegacyTakeawaySearchHistoryUseCase> useCaseProvider,
      Provider<DispatcherSet> coroutineDispatchersProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.useCaseProvider = useCaseProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Each call resolves all three providers left to right and returns a new initializer. A provider
   * that throws stops the call before anything is constructed.
   */
  @Override
  public LegacyTakeawaySearchLocationMigrationInitializer get() {
    return newInstance(useCaseProvider.get(), coroutineDispatchersProvider.get(), scopeProvider.get());
  }

  public static LegacyTakeawaySearchLocationMigrationInitializer_Factory create(
      javax.inject.Provider<MigrateLegacyTakeawaySearchHistoryUseCase> useCaseProvider,
      javax.inject.Provider<DispatcherSet> coroutineDispatchersProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider) {
    return new LegacyTakeawaySearchLocationMigrationInitializer_Factory(Providers.asDaggerProvider(useCaseProvider), Providers.asDaggerProvider(coroutineDispatchersProvider), Providers.asDaggerProvider(scopeProvider));
  }

  public static LegacyTakeawaySearchLocationMigrationInitializer_Factory create(
      Provider<MigrateLegacyTakeawaySearchHistoryUseCase> useCaseProvider,
      Provider<DispatcherSet> coroutineDispatchersProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new LegacyTakeawaySearchLocationMigrationInitializer_Factory(useCaseProvider, coroutineDispatchersProvider, scopeProvider);
  }

  /**
   * Arguments are passed positionally, so any change to the initializer constructor's parameter
   * order must also be made here and in get.
   */
  public static LegacyTakeawaySearchLocationMigrationInitializer newInstance(
      MigrateLegacyTakeawaySearchHistoryUseCase useCase, DispatcherSet coroutineDispatchers,
      CoroutineScope scope) {
    return new LegacyTakeawaySearchLocationMigrationInitializer(useCase, coroutineDispatchers, scope);
  }
}
