/*
 * Wires on-device location storage: three Room databases (recent searches, legacy location history
 * and pinned consumer addresses) and the DAOs taken from them. For recent searches, data flows
 * from the database to the DAO, then to RecentSearchRepository and RecentSearchManager. Each layer
 * is a singleton, so all of them share one database instance. Under UI tests the manager becomes
 * FakeRecentSearchManager.
 */
package com.renvalio.di.modules

import android.app.Application
import androidx.room.Room
import app.config2.CountryCode
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import com.renvalio.location.api.recentsearch.impl.RecentSearchManagerImpl
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase
import app.coroutine.DispatcherSet as CoroutineDispatchers
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import locationhistory.LegacyLocationHistoryRepository
import locationhistory.LegacyLocationHistoryRepositoryImpl
import cyridor.PinnedCustomerAddressDao
import recentsearch.RecentSearchManager
import recentsearchdata.RecentSearchRepository
import recentsearchdb.RecentSearchDao
import recentsearchfake.FakeRecentSearchManager

@Module
class LocationPersistenceModule {

    /**
     * The DAO comes from the singleton LocationDatabase, so every DAO user works on the same
     * database.
     */
    @Provides
    @Singleton
    fun providesRecentSearchDao(locationDatabase: LocationDatabase): RecentSearchDao =
        locationDatabase.recentSearchDao()

    /**
     * Room chooses migrations by their start and end versions, not by the order they are added. So
     * migration1To2, though registered last, still runs first when upgrading from version 1
     * through the chain to 11. If a version jump has no path, Room throws when it opens the
     * database.
     */
    @Provides
    @Singleton
    fun providesLocationDatabase(application: Application): LocationDatabase =
        Room.databaseBuilder(application, LocationDatabase::class.java, "je-location-db")
            .addMigrations(LocationDatabase.migration2To3())
            .addMigrations(LocationDatabase.migration3To4())
            .addMigrations(LocationDatabase.migration4To5())
            .addMigrations(LocationDatabase.migration5To6())
            .addMigrations(LocationDatabase.migration6To7())
            .addMigrations(LocationDatabase.migration7To8())
            .addMigrations(LocationDatabase.migration8To9())
            .addMigrations(LocationDatabase.migration9To10())
            .addMigrations(LocationDatabase.migration10To11())
            .addMigrations(LocationDatabase.migration1To2())
            .build()

    /**
     * Under UI tests the fake is returned and the injected repository goes unused. Otherwise the
     * real manager gets the repository, dispatchers and country code.
     */
    @Provides
    @Singleton
    internal fun providesRecentSearchManager(
        recentSearchRepository: RecentSearchRepository,
        coroutineDispatchers: CoroutineDispatchers,
        appComponentConfig: AppComponentConfig,
        countryCode: CountryCode,
    ): RecentSearchManager = if (appComponentConfig.isRunningUiTest) {
        FakeRecentSearchManager()
    } else {
        RecentSearchManagerImpl(
            recentSearchRepository,
            coroutineDispatchers,
            countryCode,
        )
    }

    @Provides
    @Singleton
    fun providesRecentSearchRepository(
        recentSearchDao: RecentSearchDao,
    ): RecentSearchRepository =
        RecentSearchRepository(recentSearchDao)

    /**
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
     * version has no migration path. Stored history is lost in that case, but the open does not
     * fail.
     */
    @Provides
    @Singleton
    fun providesLegacyLocationHistoryDatabase(application: Application): LocationHistoryDatabase =
        Room.databaseBuilder(application, LocationHistoryDatabase::class.java, "locationhistory.db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides
    @Singleton
    fun providesLegacyLocationHistoryRepository(
        database: LocationHistoryDatabase,
    ): LegacyLocationHistoryRepository = LegacyLocationHistoryRepositoryImpl(database)

    /**
     * Only the single migration returned by PinnedConsumerAddressDatabase.migration() is
     * registered.
     */
    @Provides
    @Singleton
    fun providesPinnedConsumerAddressDatabase(application: Application): PinnedConsumerAddressDatabase =
        Room.databaseBuilder(
            application,
            PinnedConsumerAddressDatabase::class.java,
            "je-pinned-address-db"
        )
            .addMigrations(PinnedConsumerAddressDatabase.migration())
            .build()

    @Provides
    @Singleton
    fun providesPinnedCustomerAddressDao(database: PinnedConsumerAddressDatabase): PinnedCustomerAddressDao =
        database.pinnedCustomerAddressDao()
}
