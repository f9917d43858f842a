/*
 * Assembles a BackgroundSyncService from two databases, a ServiceConnection2, SharedPreferences
 * and an EventTracker2 by calling DependencyModule.getServiceHelper. Every input is kept behind a
 * Provider and resolved only inside get(), in the order AppDatabase, BroadcastsDatabase,
 * ServiceConnection2, SharedPreferences, EventTracker2. Its input types match what
 * BroadcastsDatabaseFactory, ServicesFactory, SharedPreferencesFactory and ClientRepositoryFactory
 * produce, so one get() can fan out into those module calls.
 */
package com.garsatia.core.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.EventTracker2;
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase;
import com.garsatia.core.repository.db.AppDatabase;
import com.garsatia.core.repository.services.BackgroundSyncService;
import com.garsatia.core.repository.services.ServiceConnection2;

public final class ServicesRepositoryFactory implements Factory<BackgroundSyncService> {
  private final DependencyModule module;

  /**
   * AppDatabase and BroadcastsDatabase are distinct types, so unlike the two reporters in
   * ClientRepositoryFactory they cannot be swapped by mistake.
   */
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<BroadcastsDatabase> broadcastsDatabaseProvider;

  private final Provider<ServiceConnection2> servicesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<EventTracker2> repositoryProvider;

  /**
   * Construction only stores the six arguments; no provider is called here.
   */
  public ServicesRepositoryFactory(DependencyModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<BroadcastsDatabase> broadcastsDatabaseProvider,
      Provider<ServiceConnection2> servicesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EventTracker2> repositoryProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.broadcastsDatabaseProvider = broadcastsDatabaseProvider;
    this.servicesProvider = servicesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BackgroundSyncService get() {
    // An exception from any provider stops evaluation before later providers are queried and
    // before getServiceHelper runs.
    return provideServicesRepository(module, databaseProvider.get(), broadcastsDatabaseProvider.get(), servicesProvider.get(), sharedPreferencesProvider.get(), repositoryProvider.get());
  }

  public static ServicesRepositoryFactory create(DependencyModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<BroadcastsDatabase> broadcastsDatabaseProvider,
      Provider<ServiceConnection2> servicesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EventTracker2> repositoryProvider) {
    return new ServicesRepositoryFactory(module, databaseProvider, broadcastsDatabaseProvider, servicesProvider, sharedPreferencesProvider, repositoryProvider);
  }

  public static BackgroundSyncService provideServicesRepository(DependencyModule instance,
      AppDatabase database, BroadcastsDatabase broadcastsDatabase,
      ServiceConnection2 services, SharedPreferences sharedPreferences,
      EventTracker2 repository) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getServiceHelper(database, broadcastsDatabase, services, sharedPreferences, repository));
  }
}
