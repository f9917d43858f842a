/*
 * Builds the Room database for broadcasts under the name com.garsatia.sdk.broadcasts; because of
 * the destructive fallback, a schema version change without a migration drops and recreates its
 * tables.
 */
package com.garsatia.core.di.modules

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase

class BroadcastsDatabaseModule {

    fun provideBroadcastsDatabase(app: Application): BroadcastsDatabase {
        return Room.databaseBuilder(
            app,
            BroadcastsDatabase::class.java,
            "com.garsatia.sdk.broadcasts"
        ).fallbackToDestructiveMigration()
            .build()
    }
}
