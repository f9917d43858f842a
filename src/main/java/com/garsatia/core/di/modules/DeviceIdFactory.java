/*
 * Supplies a DeviceIdSource built by DependencyModule.getDeviceId from four dependencies: the
 * AppDatabase, an EventTracker2, a BackgroundSyncService and SharedPreferences. get() resolves
 * each dependency from its provider and passes all four to the static provideDeviceId, which
 * rejects a null result. The factory keeps only the module and the four providers, so every get()
 * asks each provider again.
 */
package com.garsatia.core.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.EventTracker2;
import com.garsatia.core.repository.db.AppDatabase;
import com.garsatia.core.repository.services.BackgroundSyncService;
import com.garsatia.core.util.deviceid.DeviceIdSource;

public final class DeviceIdFactory implements Provider{
  private final DependencyModule module;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<EventTracker2> repositoryProvider;

  private final Provider<BackgroundSyncService> servicesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DeviceIdFactory(DependencyModule module, Provider<AppDatabase> databaseProvider,
      Provider<EventTracker2> repositoryProvider,
      Provider<BackgroundSyncService> servicesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.servicesProvider = servicesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeviceIdSource get() {
    // Providers are resolved left to right in parameter order: database, tracker, sync service,
    // preferences. If one throws, the later ones are never read.
    return DeviceIdFactory.provideDeviceId(module, databaseProvider.get(), repositoryProvider.get(), servicesProvider.get(), preferencesProvider.get());
  }

  public static DeviceIdFactory create(DependencyModule module,
      Provider<AppDatabase> databaseProvider, Provider<EventTracker2> repositoryProvider,
      Provider<BackgroundSyncService> servicesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // The argument order must match the constructor. Each provider has a distinct type argument,
    // so swapping two of them would not compile.
    return new DeviceIdFactory(module, databaseProvider, repositoryProvider, servicesProvider, preferencesProvider);
  }

  public static DeviceIdSource provideDeviceId(DependencyModule module, AppDatabase appDatabase,
      EventTracker2 garsatiaRepository, BackgroundSyncService backgroundSyncService,
      SharedPreferences sharedPreferences) {
    // The parameter named garsatiaRepository is the EventTracker2 and fills the module's second
    // slot.
    return Preconditions.checkNotNull(module.getDeviceId(appDatabase, garsatiaRepository, backgroundSyncService, sharedPreferences));
  }
}
