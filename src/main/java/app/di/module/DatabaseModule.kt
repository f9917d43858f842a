/*
 * Builds the app's Room databases and the DAOs, repositories and recent-search manager that sit on
 * them. Each provider takes the Application or the output of another provider: the location
 * database yields the recent-search DAO, then the repository, then the manager; the delivery-notes
 * and pinned-address databases each yield a DAO; the location-history database yields a
 * repository. The class keeps no state, so each call builds a new object, and sharing one instance
 * is up to the caller.
 */
package app.di.module

import android.app.Application
import androidx.room.Room
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.location.api.db.deliverynotes.DeliveryNotesDatabase
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import com.renvalio.location.api.recentsearch.impl.RoomDbRecentSearchManager
import app.recentsearch.fake.FakeRecentSearchManager
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase
import app.locationhistory.LocationHistoryRepository
import app.locationhistory.LocationHistoryRepositoryImpl
import deliverynotes.DeliveryNotesDao
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDao
import app.recentsearch.dao.RecentSearchDao
import app.recentsearch.repository.RecentSearchRepository
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.recentsearch.manager.RecentSearchManager

internal class DatabaseModule {

  /**
   * When isRunningUiTest is true the fake manager is returned and the repository, dispatchers and
   * country code go unused; otherwise all three are passed to the Room-backed manager.
   */
  fun provideRecentSearchDataSource(
    recentSearchRepository: RecentSearchRepository,
    coroutineDispatchers: DispatcherSet,
    appComponentConfig: AppComponentConfig,
    countryCode: CountryCode,
  ): RecentSearchManager =
    if (appComponentConfig.isRunningUiTest) FakeRecentSearchManager()
    else
    RoomDbRecentSearchManager(
      recentSearchRepository,
      coroutineDispatchers,
      countryCode
    )

  fun provideLocationDatabase(application: Application): LocationDatabase {
    // The migrations form a chain from version 1 to 11, and Room runs the steps it needs in order,
    // so a store at version 3 runs 3→4 through 10→11. No destructive fallback is set, so Room
    // fails on open if a step is missing. Renaming the file string would open a new, empty
    // database.
    return Room.databaseBuilder(application, LocationDatabase::class.java, "je-location-db")
      .addMigrations(LocationDatabase.migration1To2)
      .addMigrations(LocationDatabase.migration2To3)
      .addMigrations(LocationDatabase.migration3To4)
      .addMigrations(LocationDatabase.migration4To5)
      .addMigrations(LocationDatabase.migration5To6)
      .addMigrations(LocationDatabase.migration6To7)
      .addMigrations(LocationDatabase.migration7To8)
      .addMigrations(LocationDatabase.migration8To9)
      .addMigrations(LocationDatabase.migration9To10)
      .addMigrations(LocationDatabase.migration10To11)
      .build()
  }

  fun provideRecentSearchDao(locationDatabase: LocationDatabase) = locationDatabase.getRecentSearchDao()

  fun provideRecentSearchRepository(recentSearchDao: RecentSearchDao) = RecentSearchRepository(recentSearchDao)

  /**
   * No migrations and no fallback are registered, so raising this database's schema version needs
   * a migration added here, or opening it fails.
   */
  fun provideDeliveryNotesDatabase(application: Application): DeliveryNotesDatabase {
    return Room.databaseBuilder(
      application, DeliveryNotesDatabase::class.java, "je-delivery-notes-db"
    )
      .build()
  }

  fun provideDeliveryNotesDao(database: DeliveryNotesDatabase): DeliveryNotesDao = database.getDeliveryNotesDao()

  fun provideLocationHistoryRepository(database: LocationHistoryDatabase): LocationHistoryRepository =
    LocationHistoryRepositoryImpl(database)

  fun provideLocationHistoryDatabase(application: Application): LocationHistoryDatabase {
    // With destructive fallback, a schema change without a migration drops and recreates the
    // tables, so the stored history is lost rather than the open failing.
    return Room.databaseBuilder(application, LocationHistoryDatabase::class.java, "locationhistory.db")
      .fallbackToDestructiveMigration()
      .build()
  }

  fun providePinnedConsumerAddressDao(database: PinnedConsumerAddressDatabase): PinnedConsumerAddressDao =
    database.getPinnedConsumerAddressDao();

  /**
   * Only the 1→2 migration is registered, so any later version bump needs another one added.
   */
  fun providePinnedConsumerAddressDatabase(application: Application): PinnedConsumerAddressDatabase =
    Room.databaseBuilder(
      application, PinnedConsumerAddressDatabase::class.java, "je-pinned-address-db"
    ).addMigrations(PinnedConsumerAddressDatabase.migration1To2)
      .build()
}
